/*
 * ORMLite persister that saves an Operation field as the operation's id string and restores the
 * operation by that id. sqlArgToJava searches the SectionDownload, SectionUpdate, FolioDownload
 * and FolioUpdate tables in that order and returns the first match. javaToSqlArg writes an id only
 * for operations that are Persistable. As with the FolioPart persister, ORMLite reaches it through
 * getSingleton, and it supports no column defaults.
 */
package com.solverel.solverel.persistence.datatypes;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.misc.SqlExceptionUtil;
import com.j256.ormlite.support.DatabaseResults;
import com.solverel.solverel.library.operation.FolioDownload;
import com.solverel.solverel.library.operation.FolioUpdate;
import com.solverel.solverel.library.operation.Operation;
import com.solverel.solverel.library.operation.SectionDownload;
import com.solverel.solverel.library.operation.SectionUpdate;
import com.solverel.solverel.persistence.Persistable;

import java.lang.reflect.Field;
import java.sql.SQLException;

public class OperationType extends BaseDataType {

    private static final OperationType _singleton = new OperationType();
    private static final String[] _associatedClassNames = new String[] { "com.solverel.solverel.utils.operation.Operation" };

    private OperationType(){
        // The empty class list keeps this type from being picked automatically for any field type.
        super(SqlType.STRING, new Class<?>[]{});
    }

    protected OperationType(SqlType sqlType, Class<?>[] classes) {
        super(sqlType, classes);
    }

    public static OperationType getSingleton() {
        return _singleton;
    }

    @Override
    public String[] getAssociatedClassNames() {
        return _associatedClassNames;
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
        String operationId = (String) sqlArg;
        // Each DAO is asked only when the previous lookup returned null. If all four miss, null is
        // returned instead of an error, so the field reads back as empty.
        Operation operation = SectionDownload.getDao().queryForId(operationId);
        if (operation == null) {
            operation = SectionUpdate.getDao().queryForId(operationId);
            if (operation == null) {
                operation = FolioDownload.getDao().queryForId(operationId);
                if (operation == null) {
                    operation = FolioUpdate.getDao().queryForId(operationId);
                }
            }
        }

        return operation;
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) throws SQLException {
        try {
            Operation operation = (Operation) javaObject;
            // A null or non-Persistable operation fails the instanceof test, is stored as NULL,
            // and reads back as null.
            return (operation instanceof Persistable) ? operation.getId() : null;
        } catch (Exception e) {
            throw SqlExceptionUtil.create("Could not serialize Operation: " + javaObject, e);
        }
    }

    @Override
    public Object parseDefaultString(FieldType fieldType, String defaultStr) throws SQLException {
        throw new SQLException("Default values for Operation types are not supported");
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults result, int columnPos) throws SQLException {
        // Reads the raw id string, which sqlArgToJava then resolves.
        return result.getString(columnPos);
    }

    @Override
    public boolean isValidForField(Field field) {
        Class<?> type = field.getType();
        return Operation.class.isAssignableFrom(type);
    }

    @Override
    public boolean isComparable() {
        // Operation columns are reported as not comparable, unlike FolioPart columns.
        return false;
    }

    @Override
    public boolean isAppropriateId() {
        return false;
    }

    @Override
    public Class<?> getPrimaryClass() {
        return Operation.class;
    }
}
