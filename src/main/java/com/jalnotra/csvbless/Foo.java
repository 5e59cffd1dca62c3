/*
 * A serializable JavaBean with name, address, age and a School field, whose getters let
 * PropertyUtils paths such as "age" or "school" read it. Only setName notifies registered
 * PropertyChangeListeners. of builds instances through the setters. randomInstance makes n beans
 * with a random name, address and age and no school.
 */
package com.jalnotra.csvbless;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class Foo implements Serializable {
    
    /**
     * Every name change is reported under this one property name rather than under "name".
     */
    public static final String PROP_SAMPLE_PROPERTY = "sampleProperty";
    
    private String name;
    private String address;
    private int age;
    private School school;
    
    private PropertyChangeSupport propertySupport;
    
    public Foo() {
        propertySupport = new PropertyChangeSupport(this);
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String value) {
        String oldValue = name;
        name = value;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null.
        propertySupport.firePropertyChange(PROP_SAMPLE_PROPERTY, oldValue, name);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertySupport.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertySupport.removePropertyChangeListener(listener);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public School getSchool() {
        return school;
    }

    public void setSchool(School school) {
        this.school = school;
    }

    public static Foo of(String name, String address, int age) {
        Foo foo = new Foo();
        foo.setName(name);
        foo.setAddress(address);
        foo.setAge(age);
        return foo;
    }
    
    public static Foo of(String name, String address, int age, School school) {
        
        Foo foo = Foo.of(name, address, age);
        foo.setSchool(school);
        return foo;
    }
    
    private static String randString(SecureRandom random) {
        // Prints a 130-bit random integer in base 20, so the text is at most 31 characters long.
        return new BigInteger(130, random).toString(20);
    }
    
    private static Integer randInt() {
        // The upper bound of nextInt is exclusive, so ages run from 0 to 99.
        return ThreadLocalRandom.current().nextInt(0, 100);
    }
    
    /**
     * An n of zero or less yields an empty list; one SecureRandom is shared by every name and
     * address.
     */
    public static List<Foo> randomInstance(int n) {
        ArrayList< Foo> result = new ArrayList<>();
        
        final SecureRandom random = new SecureRandom();
        
        for(int i=0; i<n; i++) {
            
            Foo foo = new Foo();
            foo.setName(randString(random));
            foo.setAddress(randString(random));
            foo.setAge(randInt());
            result.add(foo);
        }
        
        return result;
    }
}
