/*
 * Second chain step: sets the column descriptors (header text, property path and optional
 * formatter), given as varargs or as a list.
 */
package com.jalnotra.csvbless;

import java.util.function.Function;

import javaslang.Tuple3;
import javaslang.collection.List;

public interface TypeStep {
   public PropertiesStep properties(Tuple3<String,String,Function<Object, String>>... propDesc);
   public PropertiesStep properties(List<Tuple3<String,String,Function<Object, String>>> propDescs);
}
