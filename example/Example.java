/*
 * Loads the manifest file named by the first argument and prints the companion modules of the
 * plugin id given as the second, one a line.
 */
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import org.gradle.plugin.use.resolve.internal.DistributionCompanionModules;

public class Example {

    public static void main(String[] args) throws IOException {
        Properties manifest = new Properties();
        try (FileReader reader = new FileReader(args[0])) {
            manifest.load(reader);
        }
        for (DistributionCompanionModules.Module module : DistributionCompanionModules.from(manifest).of(() -> args[1])) {
            System.out.println(module);
        }
    }
}
