/*
 * Stand-in for the maker's own sqlbuilder library, which no registry serves: CommonDao on Spring's
 * JdbcTemplate. The table is the row class's name and the columns its field names, in snake_case;
 * the key column is id.
 */
package com.ixtavan.tianxiao.sqlbuilder.support;

import com.ixtavan.tianxiao.sqlbuilder.SingleSqlBuilder;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.util.ReflectionUtils;

public abstract class JdbcTemplateDaoSupport<T> implements CommonDao<T> {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final Class<T> poClass;

    @SuppressWarnings("unchecked")
    protected JdbcTemplateDaoSupport() {
        this.poClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected SingleSqlBuilder<T> createSqlBuilder() {
        return new SingleSqlBuilder<T>(poClass);
    }

    /** The one matching row, or null when none matches. */
    protected T uniqueResult(SingleSqlBuilder<T> builder) {
        return DataAccessUtils.uniqueResult(queryList(builder));
    }

    protected List<T> queryList(SingleSqlBuilder<T> builder) {
        return jdbcTemplate.query(builder.toSql(), BeanPropertyRowMapper.newInstance(poClass), builder.getParams());
    }

    @Override
    public void save(T po) {
        List<String> columns = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        for (Field field : poClass.getDeclaredFields()) {
            Object value = Modifier.isStatic(field.getModifiers()) ? null : read(field, po);
            if (value != null) {
                columns.add(SingleSqlBuilder.column(field.getName()));
                values.add(value);
            }
        }
        String sql = "INSERT INTO " + createSqlBuilder().getTable() + " (" + String.join(",", columns) + ") VALUES ("
                + String.join(",", Collections.nCopies(columns.size(), "?")) + ")";
        KeyHolder keyHolder = new GeneratedKeyHolder();
        jdbcTemplate.update(con -> {
            PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < values.size(); i++) {
                ps.setObject(i + 1, values.get(i));
            }
            return ps;
        }, keyHolder);
        Field id = ReflectionUtils.findField(poClass, "id");
        ReflectionUtils.makeAccessible(id);
        ReflectionUtils.setField(id, po, keyHolder.getKey().longValue());
    }

    @Override
    public int update(T po, String... fields) {
        List<String> sets = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        for (String name : fields) {
            sets.add(SingleSqlBuilder.column(name) + " = ?");
            values.add(read(ReflectionUtils.findField(poClass, name), po));
        }
        values.add(read(ReflectionUtils.findField(poClass, "id"), po));
        return jdbcTemplate.update("UPDATE " + createSqlBuilder().getTable() + " SET " + String.join(", ", sets)
                + " WHERE id = ?", values.toArray());
    }

    @Override
    public T getById(Serializable id) {
        return uniqueResult(createSqlBuilder().eq("id", id));
    }

    private Object read(Field field, T po) {
        ReflectionUtils.makeAccessible(field);
        return ReflectionUtils.getField(field, po);
    }
}
