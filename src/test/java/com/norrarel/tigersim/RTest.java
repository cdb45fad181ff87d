/*
 * Checks that the constants in R equal the ids aapt2 assigns: it compiles and links the resources
 * with aapt2, then compares the resulting symbol file with lines built by reflection from R's
 * nested classes.
 */
package com.norrarel.tigersim;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class RTest {
  private static void run(String... cmd) throws Exception {
    // Output goes to this test's console, and a nonzero exit code fails the test.
    assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
  }

  @Test
  public void idsMatchLinkedResources() throws Exception {
    run("aapt2", "compile", "--dir", "src/main/res", "-o", "target/res.zip");
    run("aapt2", "link", "target/res.zip", "-I", "/usr/share/android-framework-res/framework-res.apk",
        "--manifest", "src/main/AndroidManifest.xml", "-o", "target/res.apk", "--output-text-symbols", "target/R.txt");
    Set<String> ids = new HashSet<>();
    for (Class<?> type : R.class.getDeclaredClasses())
      for (Field f : type.getDeclaredFields())
        ids.add(String.format("int %s %s 0x%08x", type.getSimpleName(), f.getName(), f.getInt(null)));
    // Compared as sets, so line order is ignored and duplicate lines count once.
    assertEquals(new HashSet<>(Files.readAllLines(Path.of("target/R.txt"))), ids);
  }
}
