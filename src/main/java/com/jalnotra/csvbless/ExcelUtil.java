/*
 * Writes beans to an xlsx file through the chain inherited from AbstractUtil, ending in write.
 * write first gives each descriptor that has no formatter a toString formatter, then fills one
 * sheet. Headers go in row index 1, and each data object gets one row from index 2 on; every cell
 * holds the formatted value of the descriptor's nested property path. The workbook goes to a
 * stream opened in the constructor, and write closes that stream when it finishes.
 */
package com.jalnotra.csvbless;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Function;

import javaslang.Tuple;
import javaslang.Tuple3;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelUtil extends AbstractUtil{
    
    protected FileOutputStream stream = null;
    
    /**
     * Opening the FileOutputStream here creates or truncates the file as soon as of is called,
     * before any data is supplied.
     */
    protected ExcelUtil(File file) throws FileNotFoundException{
        this.stream = new FileOutputStream(file);
    }

    public static FileStep of(File file) throws FileNotFoundException{
        return new ExcelUtil(file);
    }
    
    /**
     * Rebuilds propDescs so that every tuple has a formatter; the default calls toString, so a
     * null property value under it makes write throw NullPointerException.
     */
    protected void completeNullFormatter(){
        propDescs = propDescs
                .map((tup) -> {
                    Function<Object, String> frm = tup._3();
                    frm = frm == null ? (obj) -> { return obj.toString(); } : frm;
                    return Tuple.of(tup._1(), tup._2(), frm);
                });
    }
    
    @Override
    public void write() throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, IOException {
        
        completeNullFormatter();
        
        
        System.out.println("Say SOMETHING");
        // step 1. create a blank workbook
        XSSFWorkbook workbook = new XSSFWorkbook();
		
        // this is a new sheet
        XSSFSheet spreadsheet = workbook.createSheet("Sheet Name");

        
        // print headers
        int colnum = propDescs.size();
        // Row indices are zero-based, so the header lands in the sheet's second row; the extra
        // cell at index colnum sits just past the last header.
        XSSFRow row = spreadsheet.createRow(1);
        row.createCell(colnum); // feed row
        for(int i=0; i < colnum; i++){
            XSSFCell cell = row.createCell(i);
            String head = propDescs.get(i)._1();
            cell.setCellValue(head);
            System.out.println("cell = "+cell.getStringCellValue());
        }
        
        // print body
        int off = 2; // offset in spreadsheet from heaers title
        for(int i = 0; i < data.size(); i++){
            Object target = data.get(i);
            row = spreadsheet.createRow(i+off);
            
            for(int j=0; j < colnum; j++){
                Tuple3<String, String, Function<Object, String>> tuple = propDescs.get(j);
                String accessor = tuple._2();
                Function<Object, String> formatter = tuple._3();
                Object val = PropertyUtils.getNestedProperty(target, accessor);
                XSSFCell cell = row.createCell(j);
                
                cell.setCellValue( 
                        formatter.apply(
                        val
                ));
            }
        }
        
        // The stream is closed even when writing fails; an IOException reaches the caller.
        try {
            workbook.write(this.stream);
        } finally {
            this.stream.close();
        }
    }
    
}
