/*
 * Renders a condition as SQL text, with a separate Oracle form.
 */
package tao.db.query;

public interface WhereClause {
    enum SqlType {
        ORACLE, MYSQL
    };

    String getSql(SqlType... sqlType);

    String getOracleSql();
}
