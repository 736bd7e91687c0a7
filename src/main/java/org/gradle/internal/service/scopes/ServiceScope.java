/*
 * Declares the scope of the annotated service class.
 */
package org.gradle.internal.service.scopes;

public @interface ServiceScope {

    Class<? extends Scope> value();
}
