/*
 * Marks the scope that a service lives in; Global is the widest.
 */
package org.gradle.internal.service.scopes;

public interface Scope {

    interface Global extends Scope {
    }
}
