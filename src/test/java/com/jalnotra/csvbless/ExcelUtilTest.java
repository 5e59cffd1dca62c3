/*
 * Checks that ExcelUtil writes a header row and one row per bean into an xlsx sheet, and that an
 * unknown property path surfaces as NoSuchMethodException. The row helper is shared with BookTest.
 */
package com.jalnotra.csvbless;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javaslang.Tuple;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The text of each cell of a row, the empty cell after the last header included.
     */
    static java.util.List<String> row(XSSFSheet sheet, int index) {
        java.util.List<String> cells = new ArrayList<>();
        // Iterating a POI row visits only cells that exist, so the trailing empty string shows the
        // writer adds one blank cell after the last header; every cell is read as text, numbers
        // included.
        for (Cell cell : sheet.getRow(index)) {
            cells.add(cell.getStringCellValue());
        }
        return cells;
    }

    @Test
    public void writesHeadersOnRowOneAndBeansBelow() throws Exception {
        File file = tmp.newFile("foo.xlsx");
        ExcelUtil.of(file).type(Foo.class)
                .properties(Tuple.of("Name", "name", null),
                        Tuple.of("Age", "age", null),
                        Tuple.of("School", "school.name", name -> "at " + name))
                .data(Foo.of("Ana", "Ende", 17, School.of("SMA 1", 90d)),
                        Foo.of("Budi", "Ende", 18, School.of("SMK 2", 80d)))
                .write();
        try (XSSFWorkbook wb = new XSSFWorkbook(file)) {
            // With no sheet name given, ExcelUtil writes into a sheet called Sheet Name.
            XSSFSheet sheet = wb.getSheet("Sheet Name");
            assertEquals(Arrays.asList("Name", "Age", "School", ""), row(sheet, 1));
            // Age with a null formatter still lands as the string 17.
            assertEquals(Arrays.asList("Ana", "17", "at SMA 1"), row(sheet, 2));
            assertEquals(Arrays.asList("Budi", "18", "at SMK 2"), row(sheet, 3));
            // getLastRowNum is zero-based, so 3 means nothing is written past the second bean.
            assertEquals(3, sheet.getLastRowNum());
        }
    }

    @Test(expected = NoSuchMethodException.class)
    public void unknownPathThrows() throws Exception {
        ExcelUtil.of(tmp.newFile("foo.xlsx")).type(Foo.class)
                .properties(Tuple.of("Nope", "nope", null))
                .data(Foo.of("Ana", "Ende", 17))
                .write();
    }
}
