/*
 * Holds everything needed to build one query: a root FieldLogic tree of conditions, one sort, an
 * optional page, result columns, grouping and extra parameter maps. Filters go into the root
 * logic's clause list. getWhereSql asks that tree for its SQL text and appends any defaultWhere
 * found in params. getParamsList walks the same tree depth-first and collects values in clause
 * order. getParams walks it too, but stores values by field name in the shared params map, which
 * setParams and addParamsFilter also fill; a null page means all rows, as isPage reports.
 */
package tao.db.query;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import cn.hutool.db.sql.Direction;

import tao.db.query.page.Page;

/**
 * 查询条件模型
 * 
 * page为空，则为所有数据.</br>
 */
public class QueryFilter {
	// 分页数据
	private Page page = null;
	// 排序
	private FieldSort fieldSortList = new DefaultFieldSort(new ArrayList<String>());
	// 原生属性参数
	private Map<String, Object> params = new LinkedHashMap<String, Object>();
	// 替换原生的sql参数
	private Map<String, Object> sqlParams = new LinkedHashMap<String, Object>();
	// 对应的查询参数
	private List<Object> paramList = new ArrayList<Object>();
	// 根逻辑
	private FieldLogic fieldLogic = new DefaultFieldLogic();
	// 结果是否去重
	private Boolean distinct;
	// 结果的形式
	private ResultModality modality;
	// 分组
	private FieldGroup fieldGroup;
	// 字段名称
	private List<ResultField> fields;

	public void setDistinct(boolean distinct) {
		this.distinct = distinct;

	}

	/**
	 * An unset flag reads as false, so equals and hashCode never see null here.
	 */
	public Boolean getDistinct() {
		return distinct == null ? false : distinct;
	}

	public FieldGroup getFieldGroup() {
		return fieldGroup;
	}

	public void setFieldGroup(FieldGroup group) {
		this.fieldGroup = group;
	}

	/**
	 * Writes the same field as setModality; getResultModality and getModality both read it.
	 */
	public void setResultModality(ResultModality modality) {
		this.modality = modality;
	}

	public ResultModality getResultModality() {
		return this.modality;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	/**
	 * 获取所有参数
	 */
	public Map<String, Object> getParams() {
		// Merges clause values into the existing map on every call: entries from setParams or
		// addParamsFilter stay unless a clause field with the same key overwrites them.
		initParams(this.fieldLogic);
		return params;
	}

	public QueryFilter() {
	}

	/**
	 * 是否为分页
	 * 
	 * @param noPage
	 *            非分页参数控制
	 */
	public QueryFilter(boolean noPage) {
		// Leaves page null, so isPage reports false and the query covers all rows.
		if (noPage) {
			this.setPage(null);
		}
	}

	public QueryFilter(FieldLogic fieldLogic) {
		// The logic must not be null, since getParams, getWhereSql, getParamsList and addFilter
		// all call methods on it.
		this.fieldLogic = fieldLogic;
	}

	/**
	 * 获取逻辑
	 */
	public FieldLogic getFieldLogic() {
		return fieldLogic;
	}

	/**
	 * 设置逻辑
	 * 
	 * @param fieldLogic
	 */
	public void setFieldLogic(FieldLogic fieldLogic) {
		this.fieldLogic = fieldLogic;
	}

	/**
	 * 初始化 params
	 */
	private void initParams(FieldLogic fieldLogic) {
		// Walks the clause tree depth-first: QueryField values are stored, nested FieldLogic
		// groups are recursed into, and any other WhereClause kind is ignored.
		List<WhereClause> wcs = fieldLogic.getWhereClauses();
		for (WhereClause wc : wcs) {
			if (wc instanceof QueryField) {
				QueryField qf = (QueryField) wc;
				// 空值不保存
				if (qf.getCompare() != QueryOP.IS_NULL && qf.getCompare() != QueryOP.NOTNULL) {
					String fn = qf.getField();
					// Keeps only the text after the first dot, so "t.name" is stored as "name" and
					// "a.b.c" as "b.c"; a later clause with the same stripped name overwrites the
					// earlier value.
					if (fn.contains(".")) {
						fn = fn.substring(fn.indexOf(".") + 1);
					}
					params.put(fn, qf.getValue());
				}
			} else if (wc instanceof FieldLogic) {
				FieldLogic fl = (FieldLogic) wc;
				initParams(fl);
			}
		}
	}

	/**
	 * 初始化 paramList
	 */
	private void initParamList(FieldLogic fieldLogic) {
		List<WhereClause> wcs = fieldLogic.getWhereClauses();
		for (WhereClause wc : wcs) {
			if (wc instanceof QueryField) {
				QueryField qf = (QueryField) wc;
				// 空值不保存
				if (qf.getCompare() != QueryOP.IS_NULL && qf.getCompare() != QueryOP.NOTNULL) {
					Object vs = qf.getValue();
					// A List value is flattened: a clause holding [1, 2, 3] adds three entries,
					// not one list.
					if (vs instanceof List) {
						for (Object o : ((List<?>) vs)) {
							this.paramList.add(o);
						}
					} else {
						this.paramList.add(qf.getValue());
					}
				}
			} else if (wc instanceof FieldLogic) {
				FieldLogic fl = (FieldLogic) wc;
				// A nested group's values follow in clause order.
				initParamList(fl);
			}
		}
	}

	/**
	 * 获取排序字段
	 */
	public FieldSort getFieldSortList() {
		return fieldSortList;
	}

	/**
	 * 设置排序字段
	 * 
	 * @param fieldSortList
	 */
	public void setFieldSortList(FieldSort fieldSortList) {
		// addFieldSort adds to this sort's field list, so the list given here must accept add.
		this.fieldSortList = fieldSortList;
	}

	/**
	 * 加入排序字段
	 * 
	 * @param orderField
	 *            字段名称
	 * @param orderSeq
	 *            未使用
	 */
	public void addFieldSort(String orderField, String orderSeq) {
		// Only the field name is appended; orderSeq is ignored and the direction stays as set.
		this.fieldSortList.getField().add(orderField);
	}

	/**
	 * 获取查询 字段名称
	 */
	public List<ResultField> getResultFields() {
		// A missing list gives a fresh empty list that is not stored, so adding to the result
		// changes nothing here; only setResultFields and setFields store columns.
		return this.fields == null ? new ArrayList<ResultField>() : this.fields;
	}

	/**
	 * 设置查询 字段名称
	 */
	public void setResultFields(String[] fields) {
		// Appends to any columns already set rather than replacing them; each string is parsed by
		// ResultField.setExpression, e.g. "sum$price.total".
		if (this.fields == null) {
			this.fields = new ArrayList<ResultField>();
		}

		for (String field : fields) {
			ResultField rf = new ResultField();
			rf.setExpression(field);
			this.fields.add(rf);
		}
	}

	/**
	 * 加入过滤
	 * 
	 * @param name
	 *            参数名称
	 * @param obj
	 *            参数值
	 * @param queryType
	 *            查询的类型{@linkplain QueryOP#GT} {@linkplain QueryOP#LIKE}
	 */
	public void addFilter(String name, Object obj, QueryOP queryType) {
		// Goes into the root logic's own clause list, not into any nested group.
		this.fieldLogic.getWhereClauses().add(new DefaultQueryField(name, queryType, obj));
	}

	/**
	 * 加入过滤
	 * 
	 * @param key
	 *            参数名称
	 * @param obj
	 *            参数值
	 */
	public void addParamsFilter(String key, Object obj) {
		// getParams later overwrites this key if a clause has the same field name; the key
		// "defaultWhere" is read by getWhereSql.
		this.params.put(key, obj);
	}

	/**
	 * 设置过滤参数
	 * 
	 * @param params
	 *            参数Map
	 */
	public void setParams(Map<String, Object> params) {
		// Merges rather than replaces, so existing keys absent from the given map are kept; a null
		// map throws NullPointerException.
		this.params.putAll(params);
	}

	public String getWhereSql() {
		String dynamicWhereSql = getFieldLogic().getSql();
		// Reads the params field directly, without the rebuild getParams does, so defaultWhere
		// counts only if it is already in the map.
		String defaultWhere = params.containsKey("defaultWhere") ? params.get("defaultWhere").toString() : "";
		if (StringUtils.isNotEmpty(defaultWhere)) {
			// With tree SQL "a = ?" and defaultWhere "b = 1" the result is "a = ? and b = 1"; an
			// empty or null tree SQL gives "b = 1" alone.
			dynamicWhereSql = StringUtils.isNotEmpty(dynamicWhereSql) ? (dynamicWhereSql + " and " + defaultWhere) : defaultWhere;
		}
		return dynamicWhereSql;
	}

	/**
	 * Each field followed by the sort's direction, e.g. "name DESC, age DESC"; a null direction
	 * gives the fields alone.
	 */
	public String getOrderSql() {
		Direction direction = fieldSortList.getDirection();
		List<String> orders = new ArrayList<String>();
		for (String field : fieldSortList.getField()) {
			orders.add(direction == null ? field : field + " " + direction.name());
		}
		return StringUtils.join(orders, ", ");
	}

	public String getOrderBySql() {
		String orderSql = getOrderSql();
		// For fields name and age with ASC this gives "order by name ASC, age ASC"; with no fields
		// it gives "", so no bare keyword is produced.
		return StringUtils.isEmpty(orderSql) ? "" : "order by " + orderSql;
	}

	public List<Object> getParamsList() {
		// getParamsList rebuilds the list; getParamList returns the last build unchanged.
		// Rebuilt on every call so repeated calls do not accumulate values.
		this.paramList = new ArrayList<Object>();
		initParamList(this.fieldLogic);
		return paramList;
	}

	public boolean isPage() {
		return (this.page != null);
	}

	public void addSqlParams(String columnName, Object value) {
		// Kept apart from params; getWhereSql and getParams do not read this map.
		this.getSqlParams().put(columnName, value);
	}

	public Map<String, Object> getSqlParams() {
		return sqlParams;
	}

	public List<Object> getParamList() {
		// Returns the list from the last getParamsList or setParamList call, or an empty list
		// before either.
		return paramList;
	}

	public ResultModality getModality() {
		return modality;
	}

	public List<ResultField> getFields() {
		// Unlike getResultFields, returns null when no columns were set.
		return fields;
	}

	public void setSqlParams(Map<String, Object> sqlParams) {
		this.sqlParams = sqlParams;
	}

	public void setParamList(List<Object> paramList) {
		// The next getParamsList call replaces this list with a fresh one.
		this.paramList = paramList;
	}

	public void setModality(ResultModality modality) {
		this.modality = modality;
	}

	public void setFields(List<ResultField> fields) {
		this.fields = fields;
	}

	/**
	 * The params check goes through getParams, so calling equals merges clause values into both
	 * objects' params maps before comparing. paramList is compared as last built, not rebuilt.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof QueryFilter)) {
			return false;
		}
		QueryFilter other = (QueryFilter) o;
		// Lets a subclass that overrides canEqual refuse equality with a plain QueryFilter,
		// keeping equals symmetric.
		if (!other.canEqual(this)) {
			return false;
		}
		Object thisDistinct = getDistinct();
		Object otherDistinct = other.getDistinct();
		if (thisDistinct == null ? otherDistinct != null : !thisDistinct.equals(otherDistinct)) {
			return false;
		}
		Object thisPage = getPage();
		Object otherPage = other.getPage();
		if (thisPage == null ? otherPage != null : !thisPage.equals(otherPage)) {
			return false;
		}
		Object thisFieldSortList = getFieldSortList();
		Object otherFieldSortList = other.getFieldSortList();
		if (thisFieldSortList == null ? otherFieldSortList != null : !thisFieldSortList.equals(otherFieldSortList)) {
			return false;
		}
		Object thisParams = getParams();
		Object otherParams = other.getParams();
		if (thisParams == null ? otherParams != null : !thisParams.equals(otherParams)) {
			return false;
		}
		Object thisSqlParams = getSqlParams();
		Object otherSqlParams = other.getSqlParams();
		if (thisSqlParams == null ? otherSqlParams != null : !thisSqlParams.equals(otherSqlParams)) {
			return false;
		}
		Object thisParamList = getParamList();
		Object otherParamList = other.getParamList();
		if (thisParamList == null ? otherParamList != null : !thisParamList.equals(otherParamList)) {
			return false;
		}
		Object thisFieldLogic = getFieldLogic();
		Object otherFieldLogic = other.getFieldLogic();
		if (thisFieldLogic == null ? otherFieldLogic != null : !thisFieldLogic.equals(otherFieldLogic)) {
			return false;
		}
		Object thisModality = getModality();
		Object otherModality = other.getModality();
		if (thisModality == null ? otherModality != null : !thisModality.equals(otherModality)) {
			return false;
		}
		Object thisFieldGroup = getFieldGroup();
		Object otherFieldGroup = other.getFieldGroup();
		if (thisFieldGroup == null ? otherFieldGroup != null : !thisFieldGroup.equals(otherFieldGroup)) {
			return false;
		}
		Object thisFields = getFields();
		Object otherFields = other.getFields();
		if (thisFields == null ? otherFields != null : !thisFields.equals(otherFields)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof QueryFilter;
	}

	/**
	 * Uses the same fields and order as equals, with 59 as the multiplier and 43 for null. It also
	 * calls getParams, so once clauses are added, hashing can change params and with it the hash.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		Object distinct = getDistinct();
		result = result * PRIME + (distinct == null ? 43 : distinct.hashCode());
		Object page = getPage();
		result = result * PRIME + (page == null ? 43 : page.hashCode());
		Object fieldSortList = getFieldSortList();
		result = result * PRIME + (fieldSortList == null ? 43 : fieldSortList.hashCode());
		Object params = getParams();
		result = result * PRIME + (params == null ? 43 : params.hashCode());
		Object sqlParams = getSqlParams();
		result = result * PRIME + (sqlParams == null ? 43 : sqlParams.hashCode());
		Object paramList = getParamList();
		result = result * PRIME + (paramList == null ? 43 : paramList.hashCode());
		Object fieldLogic = getFieldLogic();
		result = result * PRIME + (fieldLogic == null ? 43 : fieldLogic.hashCode());
		Object modality = getModality();
		result = result * PRIME + (modality == null ? 43 : modality.hashCode());
		Object fieldGroup = getFieldGroup();
		result = result * PRIME + (fieldGroup == null ? 43 : fieldGroup.hashCode());
		Object fields = getFields();
		result = result * PRIME + (fields == null ? 43 : fields.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Calls getParams, so printing also merges clause values into params.
		return "QueryFilter(page=" + getPage() + ", fieldSortList=" + getFieldSortList() + ", params=" + getParams()
				+ ", sqlParams=" + getSqlParams() + ", paramList=" + getParamList() + ", fieldLogic=" + getFieldLogic()
				+ ", distinct=" + getDistinct() + ", modality=" + getModality() + ", fieldGroup=" + getFieldGroup()
				+ ", fields=" + getFields() + ")";
	}
}
