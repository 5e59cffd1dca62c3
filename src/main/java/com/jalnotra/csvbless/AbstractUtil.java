/*
 * Keeps the shared state of a fluent chain that goes type, then properties, then data, then write.
 * Each setter stores its argument and returns this, so the next step's interface is exposed.
 * Subclasses add write, which reads type, propDescs and data.
 */
package com.jalnotra.csvbless;

import java.util.function.Function;

import javaslang.Tuple3;
import javaslang.collection.List;

public abstract class AbstractUtil implements FileStep, TypeStep, PropertiesStep, WriteStep{
    protected Class<?> type;
    protected List<Tuple3<String,String,Function<Object, String>>> propDescs;
    protected List<Object> data;
    @Override
    public TypeStep type(Class<?> clazz) {
        this.type = clazz;
        return this;
    }

    @Override
    public PropertiesStep properties(Tuple3<String, String, Function<Object, String>>... propDesc) {
        // Calling properties again replaces the earlier descriptors instead of adding to them.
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
    
}
