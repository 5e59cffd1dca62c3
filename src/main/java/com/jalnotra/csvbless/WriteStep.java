/*
 * Last chain step: write produces the output and may throw any checked exception.
 */
package com.jalnotra.csvbless;

public interface WriteStep {
    public void write() throws Exception;
}
