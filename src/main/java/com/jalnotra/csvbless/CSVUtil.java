/*
 * Writes a list of beans to a CSV file through the fluent chain of(file), type, properties, data
 * or dataList, and then write. Each property descriptor gives a header text, a bean property path
 * read by PropertyUtils.getNestedProperty, and an optional converter to a string. write emits the
 * header row and flushes it, then builds all data rows through getLines and writes them with
 * writeAll. The fields are set by the chain methods and read only during write, so properties and
 * data must be set before write runs.
 */
package com.jalnotra.csvbless;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javaslang.Tuple3;
import javaslang.collection.List;

import org.apache.commons.beanutils.PropertyUtils;

public class CSVUtil implements         FileStep
                                        ,TypeStep
                                        ,PropertiesStep
                                        ,WriteStep
{
    private final File file;
    private List<Tuple3<String,String,Function<Object, String>>> propDescs;
    private Class<?> type;
    private List<Object> data;
    private FileOutputStream stream = null;
    /**
     * Used when a descriptor's converter is null; String.valueOf turns a null property into the
     * text "null" instead of throwing.
     */
    private Function<Object, String> defConverter = (obj) -> { return String.valueOf(obj); };
    
    /**
     * The file is only remembered here; it is opened, and truncated, when write runs.
     */
    private CSVUtil(File file) throws FileNotFoundException {
        this.file = file;
    }
    
    public static FileStep of(File file) throws FileNotFoundException{
        return new CSVUtil(file);
    }

    @Override
    public TypeStep type(Class<?> clazz) {
        this.type = clazz;
        return this;
    }

    @Override
    public PropertiesStep properties(Tuple3<String, String, Function<Object, String>>... propDesc) {
        this.propDescs = List.of(propDesc);
        return this;
    }

    @Override
    public PropertiesStep properties(List<Tuple3<String, String, Function<Object, String>>> propDescs) {
        this.propDescs = propDescs;
        return this;
    }

    @Override
    public WriteStep dataList(List<Object> data) {
        this.data = data;
        return this;
    }

    @Override
    public WriteStep data(Object ...object) {
        this.data = List.of(object);
        return this;
    }

    @Override
    public void write() throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        CSVWriter writer = null;
        
        try {
            // FileWriter opens the file without append, so an existing file is overwritten; a
            // failure to open is logged and then turned into a RuntimeException just below.
            writer = new CSVWriter(new FileWriter(file));
        } catch (IOException ex) {
            Logger.getLogger(CSVUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        if(writer == null)
            throw new RuntimeException("Error opening the file");
        
        //Writing headers
        String[] headers = new String[propDescs.size()];
        // Headers come from the first tuple element, in descriptor order; toArray fills the
        // preallocated array because its length equals the descriptor count.
        propDescs.map(tuple -> tuple._1())
                .toJavaList()
                .toArray(headers);
        writer.writeNext(headers);
        try {
            writer.flush();
        } catch (IOException ex) {
            Logger.getLogger(CSVUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        //Writing data rows
        try {
            // getLines builds every row before writeAll runs, so a failed property lookup is
            // logged and rethrown, and no data row is written; only the header remains.
            writer.writeAll(getLines());
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CSVUtil.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (InvocationTargetException ex) {
            Logger.getLogger(CSVUtil.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(CSVUtil.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } finally {
            // close flushes the rows and releases the file, also when a lookup fails.
            try {
                writer.close();
            } catch (IOException ex) {
                Logger.getLogger(CSVUtil.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException("Error writing the file", ex);
            }
        }
    }

    private String[] toStringArray(Object object) {
        String[] array = new String[propDescs.size()];
        
        return null;
    }

    /**
     * Builds one String array per data object, with columns in descriptor order. For example, the
     * path "school.name" reads getSchool() and then getName() on the result, and a null converter
     * falls back to defConverter. A lookup failure propagates at once, so the caller gets either
     * every row or an exception.
     */
    private java.util.List<String[]> getLines() throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        java.util.List<String[]> result = new ArrayList<>();
        for(int i=0; i < data.size(); i++){
            String[] line = new String[propDescs.size()];
            Object object = data.get(i);
            for(int j=0; j < propDescs.size(); j++){
                Tuple3<String, String, Function<Object, String>> tuple = propDescs.get(j);
                String accessor = tuple._2();
                Function<Object, String> converter = tuple._3();
                converter = converter == null ? defConverter : converter;
                Object prop = PropertyUtils.getNestedProperty(object, accessor);
                String propStr = converter.apply(prop);
                line[j] = propStr;
            }
            result.add(line);
        }
        return result;
    }
    
}
