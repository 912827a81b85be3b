/*
 * Exercises the cache bean on a live Redis, with keys under a random prefix for each test
 * instance, so getkeys with prefix* sees only the current test's entries. Entries stored without a
 * timeout are deleted before the test ends.
 */
package com.ixtavan.doorgod.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixtavan.doorgod.Fixtures;
import com.ixtavan.doorgod.dto.Token;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;

/** The app's CacheClient bean on Redis. */
public class CacheClientTest {

    private final CacheClient cache = Fixtures.context().getBean(CacheClient.class);
    private final String prefix = "test:" + UUID.randomUUID() + ":";

    @Test
    public void objectsComeBackAsThemselvesUntilDeleted() throws Exception {
        Token token = new Token();
        token.setUserId(7L);
        cache.set(prefix + "token", token, 60);
        cache.set(prefix + "text", "文本");
        assertEquals(Long.valueOf(7), ((Token) cache.get(prefix + "token")).getUserId());
        // A missing key keeps its place in the list, as null.
        assertEquals(Arrays.asList("文本", null), cache.getMulti(Arrays.asList(prefix + "text", prefix + "none")));
        assertArrayEquals(new Object[] {"文本"}, cache.getMulti(new String[] {prefix + "text"}));
        // Two keys match the prefix: the token and the text.
        assertEquals(2, cache.getkeys(prefix + "*").size());
        assertTrue(cache.exists(prefix + "text"));

        cache.delete(prefix + "text");
        assertFalse(cache.exists(prefix + "text"));
        cache.evict(prefix + "token");
        assertNull(cache.get(prefix + "token"));
        cache.set(prefix + "a", 1);
        cache.set(prefix + "b", 2);
        cache.delete(Arrays.asList(prefix + "a", prefix + "b"));
        assertEquals(Collections.emptySet(), cache.getkeys(prefix + "*"));
    }

    @Test
    public void setIfAbsentKeepsTheFirstValueUntilItExpires() throws Exception {
        // The key gets a one-second timeout, and the second attempt fails while the first value
        // stands.
        assertTrue(cache.setIfAbsent(prefix + "lock", "first", 1));
        assertFalse(cache.setIfAbsent(prefix + "lock", "second", 1));
        assertEquals("first", cache.get(prefix + "lock"));
        // Sleeping 2.1 seconds outlasts the one-second timeout, so the key is gone.
        Thread.sleep(2100);
        assertFalse(cache.exists(prefix + "lock"));
    }

    @Test
    public void countersAddAndSwap() {
        // incr adds the delta and returns the new total: 0+5=5, then 5-2=3.
        assertEquals(Long.valueOf(5), cache.incr(prefix + "n", 5L));
        assertEquals(Long.valueOf(3), cache.incr(prefix + "n", -2L));
        // getAndSet returns the old counter value as an Integer, and afterwards the new value
        // reads back as the text 10.
        assertEquals(Integer.valueOf(3), cache.getAndSet(prefix + "n", 10));
        assertEquals("10", cache.get(prefix + "n"));
        // On a missing key, getAndSet returns null.
        assertNull(cache.getAndSet(prefix + "m", 1));
        cache.delete(Arrays.asList(prefix + "n", prefix + "m"));
    }
}
