/*
 * Entry point: calls School.of twice with a name and a number, discarding both results.
 */
package com.jalnotra.csvbless;

import javaslang.collection.List;

public class App 
{
    public static void main( String[] args )
    {
        School.of("SMA negeri 1 ENDE", 566d);
        School.of("SMK Wira Karya", 666d);
    }
    
    private List<Object> randomData(){
        return null;
    }
}
