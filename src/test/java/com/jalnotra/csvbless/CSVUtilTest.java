/*
 * Checks CSVUtil's fluent chain of file, bean type, property tuples, beans and write. The header
 * line comes first and every field is double-quoted. The file must be closed afterwards, even when
 * a property path fails. isOpen is shared with BookTest to detect leaked file handles.
 */
package com.jalnotra.csvbless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javaslang.Tuple;
import javaslang.collection.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Whether this process still holds the file open, read from /proc/self/fd (Linux).
     */
    static boolean isOpen(File file) throws IOException {
        // Each entry of /proc/self/fd links to something this process has open; the canonical path
        // is compared because the links point at resolved paths and the temporary folder may sit
        // behind a symlink.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (Files.readSymbolicLink(fd.toPath()).equals(file.getCanonicalFile().toPath())) {
                    return true;
                }
            } catch (IOException ex) {
                // the descriptor was closed while listing
            }
        }
        // No descriptor points at the file, so it has been closed.
        return false;
    }

    @Test
    public void writesHeaderThenOneFormattedLinePerBean() throws Exception {
        File file = tmp.newFile("foo.csv");
        // A null formatter writes the value as it is, and a null address comes out as the text
        // null, quoted like any other field.
        CSVUtil.of(file).type(Foo.class)
                .properties(Tuple.of("Name", "name", null),
                        Tuple.of("Age", "age", age -> age + " years"),
                        Tuple.of("School", "school.name", null),
                        Tuple.of("Address", "address", null))
                .data(Foo.of("Ana", null, 17, School.of("SMA 1", 90d)),
                        Foo.of("Budi", "Ende", 18, School.of("SMK 2", 80d)))
                .write();
        assertEquals(Arrays.asList("\"Name\",\"Age\",\"School\",\"Address\"",
                "\"Ana\",\"17 years\",\"SMA 1\",\"null\"",
                "\"Budi\",\"18 years\",\"SMK 2\",\"Ende\""),
                Files.readAllLines(file.toPath()));
        assertFalse(isOpen(file));
    }

    @Test
    public void unknownPathThrowsAndLeavesOnlyTheHeader() throws Exception {
        File file = tmp.newFile("foo.csv");
        try {
            // Uses the javaslang List overloads, properties and dataList, instead of varargs.
            CSVUtil.of(file).type(Foo.class)
                    .properties(List.of(Tuple.of("Name", "name", null), Tuple.of("Nope", "nope", null)))
                    .dataList(List.of(Foo.of("Ana", "Ende", 17)))
                    .write();
            throw new AssertionError("write did not throw");
        } catch (NoSuchMethodException ex) {
            // The header is written before any bean is read, so the failing nope lookup on the
            // first bean leaves just that line, and the file must still be closed.
            assertEquals(Arrays.asList("\"Name\",\"Nope\""), Files.readAllLines(file.toPath()));
            assertFalse(isOpen(file));
        }
    }

    @Test
    public void fileThatCannotBeOpenedThrows() throws Exception {
        try {
            // The temporary folder's root is a directory, so opening it for writing fails.
            CSVUtil.of(tmp.getRoot()).type(Foo.class)
                    .properties(Tuple.of("Name", "name", null))
                    .data(Foo.of("Ana", "Ende", 17))
                    .write();
            throw new AssertionError("write did not throw");
        } catch (RuntimeException ex) {
            // CSVUtil reports the open failure as a RuntimeException carrying this fixed message.
            assertEquals("Error opening the file", ex.getMessage());
        }
    }
}
