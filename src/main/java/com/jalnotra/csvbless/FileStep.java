/*
 * First step of the fluent writer chain: accepts the bean class.
 */
package com.jalnotra.csvbless;

public interface FileStep {
    public TypeStep type(Class<?> clazz);
}
