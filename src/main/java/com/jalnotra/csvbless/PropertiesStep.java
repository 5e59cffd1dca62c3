/*
 * Third chain step: supplies the beans to write, either as a list or as varargs.
 */
package com.jalnotra.csvbless;

import javaslang.collection.List;

public interface PropertiesStep {
    
    public WriteStep dataList(List<Object> data);
    
    public WriteStep data(Object ...objects);
}
