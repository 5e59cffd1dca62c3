/*
 * Collects Sheet objects into one xlsx workbook and saves it to a file. Build a Book with
 * sheetList or sheets, then call writeIn. writeIn lets each Sheet add its own sheet to a fresh
 * XSSFWorkbook, in list order, and then streams the workbook out.
 */
package com.jalnotra.csvbless;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Book {
    
    protected List<Sheet> sheets;

    public List<Sheet> getSheets() {
        return sheets;
    }

    public void setSheets(List<Sheet> sheets) {
        this.sheets = sheets;
    }
    
    public static Book sheetList(List<Sheet> list){
        Book book = new Book();
        book.setSheets(list);
        return book;
    }
    
    public static Book sheets(Sheet... sheets){
        Book book = new Book();
        // Arrays.asList gives a fixed-size list over the varargs array, so adding to or removing
        // from getSheets fails.
        book.setSheets(Arrays.asList(sheets));
        return book;
    }
    
    public void writeIn(File file) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, FileNotFoundException, IOException{
        XSSFWorkbook workbook = new XSSFWorkbook();
        for(Sheet sheet: sheets){
            sheet.write(workbook);
        }
        // try-with-resources closes the file stream even when workbook.write throws.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            workbook.write(stream);
        }
    }
}
