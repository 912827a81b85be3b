/*
 * Each public method borrows a pooled Jedis connection through call, runs one Redis command and
 * hands the connection back. Object values go through encode on the way in and decode on the way
 * out. decode tells a Java-serialized value from plain text by its first two bytes, which is how
 * numbers written by incr and getAndSet still come back from get and getMulti.
 */
package com.ixtavan.doorgod.service;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.params.SetParams;

/**
 * CacheClient on Redis. An object is stored serialized and comes back as itself; expire is in
 * seconds. Counters (incr, getAndSet) are kept as Redis numbers, and get reads them as strings.
 */
public class RedisCacheClient implements CacheClient {

    /**
     * The pool is created once in the constructor and shared by all calls.
     */
    private final JedisPool pool;

    public RedisCacheClient(String host, int port) {
        this.pool = new JedisPool(host, port);
    }

    /**
     * try-with-resources returns the connection to the pool even when the command throws.
     */
    private <R> R call(Function<Jedis, R> command) {
        try (Jedis jedis = pool.getResource()) {
            return command.apply(jedis);
        }
    }

    /**
     * Keys are UTF-8 bytes, the same bytes the String overloads used by delete, exists and incr
     * send.
     */
    private static byte[] key(String key) {
        return key.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A value that is not Serializable makes writeObject throw, which surfaces here as
     * IllegalArgumentException.
     */
    private static byte[] encode(Object val) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(val);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot serialize " + val, e);
        }
        return bytes.toByteArray();
    }

    private static Object decode(byte[] data) {
        if (data == null) {
            return null;
        }
        // 0xACED is the Java serialization stream header. Anything else, such as "42" left by
        // incrBy, is returned as a UTF-8 String.
        if (data.length < 2 || data[0] != (byte) 0xAC || data[1] != (byte) 0xED) {
            return new String(data, StandardCharsets.UTF_8);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot read cached value", e);
        }
    }

    @Override
    public List<Object> getMulti(List<String> keys) {
        List<Object> values = new ArrayList<Object>();
        // MGET answers in key order with null for each missing key, so the result list lines up
        // index by index with keys.
        for (byte[] data : call(jedis -> jedis.mget(keys.stream().map(RedisCacheClient::key).toArray(byte[][]::new)))) {
            values.add(decode(data));
        }
        return values;
    }

    @Override
    public Object[] getMulti(String[] keys) {
        return getMulti(Arrays.asList(keys)).toArray();
    }

    @Override
    public void set(String key, Object val, long expire) {
        // setex takes whole seconds, so an expire of 60 keeps the value for one minute.
        call(jedis -> jedis.setex(key(key), expire, encode(val)));
    }

    @Override
    public Object get(String key) {
        return decode(call(jedis -> jedis.get(key(key))));
    }

    @Override
    public void delete(String key) {
        call(jedis -> jedis.del(key));
    }

    @Override
    public void delete(Collection<String> keys) {
        if (!keys.isEmpty()) {
            call(jedis -> jedis.del(keys.toArray(new String[0])));
        }
    }

    @Override
    public Boolean exists(String key) {
        return call(jedis -> jedis.exists(key));
    }

    @Override
    public boolean setIfAbsent(String key, Object value, long expire) {
        // With NX, Redis answers null instead of "OK" when the key exists, so false means another
        // writer got there first.
        return "OK".equals(call(jedis -> jedis.set(key(key), encode(value), new SetParams().nx().ex(expire))));
    }

    @Override
    public void set(String key, Object val) {
        // A plain SET also clears any expiry the key had, so the value stays until it is deleted.
        call(jedis -> jedis.set(key(key), encode(val)));
    }

    @Override
    public Set<String> getkeys(String keys) {
        // The argument is a KEYS pattern, for example "token:*", and the whole match set comes
        // back in one reply.
        return call(jedis -> jedis.keys(keys));
    }

    @Override
    public Long incr(String key, Long val) {
        return call(jedis -> jedis.incrBy(key, val));
    }

    @Override
    public Integer getAndSet(String key, int value) {
        // A key holding a serialized object makes Integer.valueOf throw NumberFormatException, and
        // a key that did not exist yields null.
        String old = call(jedis -> jedis.getSet(key, String.valueOf(value)));
        return old == null ? null : Integer.valueOf(old);
    }

    @Override
    public void evict(String key) {
        // Shares delete's single-key path.
        delete(key);
    }
}
