/*
 * Checks that Book writes several Sheet definitions into one xlsx workbook, one named sheet each
 * in the given order, and that a failure in any sheet leaves the target file untouched. Sheets are
 * built through the withName, fromData and fromProps builder routes, which all end in the same
 * shape.
 */
package com.jalnotra.csvbless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.jalnotra.csvbless.CSVUtilTest.isOpen;
import static com.jalnotra.csvbless.ExcelUtilTest.row;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javaslang.Tuple;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BookTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesOneNamedSheetPerSheetInOrder() throws Exception {
        File file = tmp.newFile("book.xlsx");
        // Each Tuple is header, property path, formatter; the formatter gets the resolved value,
        // so school.name of SMA 1 becomes at SMA 1.
        Book.sheets(
                Sheet.withName("Students")
                        .properties(Tuple.of("Name", "name", String::valueOf),
                                Tuple.of("School", "school.name", name -> "at " + name))
                        .data(Arrays.asList(Foo.of("Ana", "Ende", 17, School.of("SMA 1", 90d)),
                                Foo.of("Budi", "Ende", 18, School.of("SMK 2", 80d)))),
                Sheet.fromData(Collections.singletonList(School.of("SMA 1", 90d)))
                        .name("Schools")
                        .propertiesList(Arrays.asList(Tuple.of("Score", "score", String::valueOf))))
                .writeIn(file);
        // writeIn must close the file itself; isOpen reads /proc/self/fd, so this check relies on
        // Linux.
        assertFalse(isOpen(file));
        try (XSSFWorkbook wb = new XSSFWorkbook(file)) {
            assertEquals(2, wb.getNumberOfSheets());
            assertEquals("Students", wb.getSheetName(0));
            // Headers sit on row index 1, not 0, followed by one empty cell; beans start on row 2.
            assertEquals(Arrays.asList("Name", "School", ""), row(wb.getSheetAt(0), 1));
            assertEquals(Arrays.asList("Ana", "at SMA 1"), row(wb.getSheetAt(0), 2));
            assertEquals(Arrays.asList("Budi", "at SMK 2"), row(wb.getSheetAt(0), 3));
            assertEquals("Schools", wb.getSheetName(1));
            assertEquals(Arrays.asList("Score", ""), row(wb.getSheetAt(1), 1));
            // The score 90d goes through String::valueOf, giving 90.0.
            assertEquals(Arrays.asList("90.0"), row(wb.getSheetAt(1), 2));
        }
    }

    @Test
    public void failingSheetLeavesExistingFileAsItWas() throws Exception {
        File file = tmp.newFile("book.xlsx");
        // Seeds the file so the test can tell whether writeIn truncated or replaced it.
        Files.write(file.toPath(), "old".getBytes());
        try {
            Book.sheetList(Arrays.asList(
                    Sheet.fromProps(Arrays.asList(Tuple.of("Nope", "nope", String::valueOf)))
                            .name("Bad")
                            .data(Arrays.asList(Foo.of("Ana", "Ende", 17)))))
                    .writeIn(file);
            // Sits inside the try but is not a NoSuchMethodException, so a writeIn that returns
            // normally fails the test.
            throw new AssertionError("writeIn did not throw");
        } catch (NoSuchMethodException ex) {
            // Foo has no nope property; the exception escapes writeIn and the old bytes must still
            // be there.
            assertEquals("old", new String(Files.readAllBytes(file.toPath())));
        }
    }
}
