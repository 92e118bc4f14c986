package tao.db.query;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import lombok.Data;

/**
 * 条件组, 按 fieldRelation 用 and 或 or 连接其中的条件, 嵌套的组加括号
 */
@Data
public class DefaultFieldLogic implements FieldLogic {
	// 条件
	private List<WhereClause> whereClauses = new ArrayList<WhereClause>();
	// 条件之间的关系
	private FieldRelation fieldRelation;
	// whereClausesString 的加入方式 WhereString 或 GroupString
	private int type = WhereString;
	// 原生的 where 字符串, 加在条件之后
	private String whereClausesString;

	public DefaultFieldLogic() {
		this(FieldRelation.AND);
	}

	public DefaultFieldLogic(FieldRelation fieldRelation) {
		this.fieldRelation = fieldRelation;
	}

	/**
	 * A clause whose SQL is empty is skipped; no clauses give "".
	 */
	@Override
	public String getSql(SqlType... sqlType) {
		List<String> sqls = new ArrayList<String>();
		for (WhereClause wc : whereClauses) {
			String sql = wc.getSql(sqlType);
			if (StringUtils.isNotEmpty(sql)) {
				sqls.add(wc instanceof FieldLogic ? "(" + sql + ")" : sql);
			}
		}
		if (StringUtils.isNotEmpty(whereClausesString)) {
			sqls.add(type == GroupString ? "(" + whereClausesString + ")" : whereClausesString);
		}
		return StringUtils.join(sqls, " " + fieldRelation.name().toLowerCase() + " ");
	}

	@Override
	public String getOracleSql() {
		return getSql(SqlType.ORACLE);
	}
}
