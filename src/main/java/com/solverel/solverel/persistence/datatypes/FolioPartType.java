/*
 * ORMLite persister that stores a reference to a FolioPart as its localStorageId string and turns
 * that string back into the object on read. Writing goes through javaToSqlArg, which takes the id.
 * Reading goes through resultToSqlArg for the raw string and then sqlArgToJava, which queries the
 * Article table first and the OtherFolioPart table second. A field selects this class as its
 * persister, and ORMLite reaches it through getSingleton.
 */
package com.solverel.solverel.persistence.datatypes;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.misc.SqlExceptionUtil;
import com.j256.ormlite.support.DatabaseResults;
import com.solverel.solverel.model.Article;
import com.solverel.solverel.model.FolioPart;
import com.solverel.solverel.model.OtherFolioPart;

import java.lang.reflect.Field;
import java.sql.SQLException;

/**
 * Stores only the localStorageId of a FolioPart to the datastore, and
 * re-retrieves the object from the datastore on query.
 */
public class FolioPartType extends BaseDataType {

    private static final FolioPartType _singleton = new FolioPartType();
    private static final String[] _associatedClassNames = new String[] { "com.solverel.solverel.model.FolioPart" };

    private FolioPartType(){
        // The class list is empty, so this type is not matched automatically to any field class;
        // fields must name it explicitly.
        super(SqlType.STRING, new Class<?>[]{});
    }

    protected FolioPartType(SqlType sqlType, Class<?>[] classes) {
        super(sqlType, classes);
    }

    public static FolioPartType getSingleton() {
        return _singleton;
    }

    @Override
    public String[] getAssociatedClassNames() {
        return _associatedClassNames;
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
        // An id found in both tables resolves to the Article, because that DAO is asked first. An
        // id found in neither raises SQLException instead of returning null.
        String partId = (String) sqlArg;
        FolioPart part = Article.getDao().queryForId(partId);

        if (part == null) {
            part = OtherFolioPart.getDao().queryForId(partId);

            if (part == null) {
                throw new SQLException("Could not find FolioPart for id: " + partId);
            }
        }

        return part;
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) throws SQLException {
        try {
            FolioPart part = (FolioPart) javaObject;
            // A null part is stored as NULL, and a value that is not a FolioPart fails the cast
            // and is rethrown as SQLException.
            return part == null ? null : part.getLocalStorageId();
        } catch (Exception e) {
            throw SqlExceptionUtil.create("Could not serialize FolioPart: " + javaObject, e);
        }
    }

    @Override
    public Object parseDefaultString(FieldType fieldType, String defaultStr) throws SQLException {
        throw new SQLException("Default values for FolioPart types are not supported");
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults result, int columnPos) throws SQLException {
        return result.getString(columnPos);
    }

    @Override
    public boolean isValidForField(Field field) {
        Class<?> type = field.getType();
        // Accepts FolioPart and any subtype, so Article and OtherFolioPart fields qualify.
        return FolioPart.class.isAssignableFrom(type);
    }

    @Override
    public boolean isComparable() {
        return true;
    }

    @Override
    public boolean isAppropriateId() {
        // The stored string refers to a row in another table, so it cannot serve as this table's
        // id.
        return false;
    }

    @Override
    public Class<?> getPrimaryClass() {
        return FolioPart.class;
    }
}
