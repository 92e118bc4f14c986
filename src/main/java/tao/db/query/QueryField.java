/*
 * One condition: a field name, a QueryOP comparison and its value.
 */
package tao.db.query;

public interface QueryField extends WhereClause {

	public String getField();

	public QueryOP getCompare();

	public Object getValue();

}
