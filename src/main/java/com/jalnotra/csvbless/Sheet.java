/*
 * Describes one sheet of an xlsx workbook: a name, column descriptors and a list of beans. It is
 * built through the static factories and fluent setters. Book.writeIn then calls write, which adds
 * the sheet to the given workbook with headers in row index 1 and one row per bean from index 2.
 * Each cell holds the descriptor's formatter applied to the bean's nested property, read with
 * PropertyUtils.
 */
package com.jalnotra.csvbless;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import javaslang.Tuple3;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Sheet {
    
    protected List<Tuple3<String,String,Function<Object, String>>> props;
    protected List<?> data;
    protected String name;
    
    /**
     * Starts with empty props and data, so a sheet built only from a name writes just the header
     * row and no body rows.
     */
    protected Sheet(){
        data = new ArrayList<>();
        props = new ArrayList<Tuple3<String,String,Function<Object, String>>>();
    }
    
    public Sheet propertiesList(List<Tuple3<String,String,Function<Object, String>>> props){
        this.props = props;
        return this;
    }
    
    public Sheet properties(Tuple3<String,String,Function<Object, String>>... props){
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        this.props = Arrays.asList(props);
        return this;
    }
    
    public Sheet data(List<?> list){
        this.data = list;
        return this;
    }
    
    public Sheet name(String name){
        this.name = name;
        return this;
    }
    
    /**
     * write in an instace of @org.apache.poi.xssf.usermodel.XSSFWorkbook
     * the DOM of the corresponding workbook sheet object
     * 
     * @param wb
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException 
     */
    public void write(XSSFWorkbook wb) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException{
        // this is a new sheet
        XSSFSheet spreadsheet = wb.createSheet(name);

        
        // print headers
        int colnum = props.size();
        // The header goes in row index 1, the sheet's second row; row index 0 stays empty.
        XSSFRow row = spreadsheet.createRow(1);
        row.createCell(colnum); // feed row
        for(int i=0; i < colnum; i++){
            XSSFCell cell = row.createCell(i);
            String head = props.get(i)._1();
            cell.setCellValue(head);
            System.out.println("cell = "+cell.getStringCellValue());
        }
        
        // print body
        int off = 2; // offset in spreadsheet from heaers title
        // The body row for data item i is i+2; for example, the third bean (i=2) goes to row index
        // 4.
        for(int i = 0; i < data.size(); i++){
            Object target = data.get(i);
            row = spreadsheet.createRow(i+off);
            
            for(int j=0; j < colnum; j++){
                Tuple3<String, String, Function<Object, String>> tuple = props.get(j);
                String accessor = tuple._2();
                // No default formatter is filled in here, unlike in ExcelUtil, so each descriptor
                // needs a non-null third element.
                Function<Object, String> formatter = tuple._3();
                Object val = PropertyUtils.getNestedProperty(target, accessor);
                XSSFCell cell = row.createCell(j);
                
                cell.setCellValue( 
                        formatter.apply(
                        val
                ));
            }
        }
    }
    
    // <editor-fold defaultstate="collapsed" desc="static factories">
    
    public static Sheet fromProps(List<Tuple3<String, String, Function<Object, String>>> props){
        Sheet sheet = new Sheet();
        return sheet.propertiesList(props);
    }
    
    public static Sheet fromData(List<?> list){
        Sheet sheet = new Sheet();
        return sheet.data(list);
    }
    
    public static Sheet withName(String name){
        Sheet sheet = new Sheet();
        return sheet.name(name);
    }
    // </editor-fold>
}
