/*
 * Checks Foo's random sample generator and that setName reports the change to registered property
 * change listeners.
 */
package com.jalnotra.csvbless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FooTest {

    @Test
    public void randomInstanceGivesNBeansWithoutSchool() {
        List<Foo> foos = Foo.randomInstance(50);
        assertEquals(50, foos.size());
        for (Foo foo : foos) {
            // Random ages fall in 0 to 99, and the random beans never get a school.
            assertTrue(foo.getAge() >= 0 && foo.getAge() < 100);
            assertNull(foo.getSchool());
        }
        // Asking for zero gives an empty list, not an error.
        assertTrue(Foo.randomInstance(0).isEmpty());
    }

    @Test
    public void setNameFiresSamplePropertyEvent() {
        List<PropertyChangeEvent> events = new ArrayList<>();
        Foo foo = Foo.of("Ana", "Ende", 17);
        foo.addPropertyChangeListener(events::add);
        foo.setName("Budi");
        assertEquals(1, events.size());
        // setName announces the change under PROP_SAMPLE_PROPERTY rather than a name property,
        // with the new name as the value.
        assertEquals(Foo.PROP_SAMPLE_PROPERTY, events.get(0).getPropertyName());
        assertEquals("Budi", events.get(0).getNewValue());
    }
}
