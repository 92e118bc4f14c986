/*
 * A where clause that groups further clauses under a FieldRelation; QueryFilter walks its clause
 * list recursively and appends filters to it.
 */
package tao.db.query;

import java.util.List;

public interface FieldLogic extends WhereClause {
	/**
	 * 加入 whereClause 字符串
	 */
	public final static int WhereString = 1;
	/**
	 * 加入 groupClause 字符串
	 */
	public final static int GroupString = 2;

	public List<WhereClause> getWhereClauses();

	public FieldRelation getFieldRelation();

	public void setType(int type);

	public void setWhereClausesString(String whereClausesString);
}
