/*
 * Holds the paging and sorting settings of a query and derives a row offset, a row limit and an
 * ORDER BY fragment from them; the fragment is empty whenever the column or direction is not
 * acceptable.
 */
package tao.db.query.page;

import java.io.Serializable;
import java.util.regex.Pattern;

import lombok.Data;
import tao.base.util.string.StringUtil;

@Data
public class Page implements Serializable {
    /**
     * 排序列名允许的字符
     */
    private static final Pattern ORDER_BY_COLUMN = Pattern.compile("[A-Za-z0-9_.,]+");

    /**
     * 页号 请求索引页 默认为0
     */
    protected int pageNo = 0;

    /**
     * 每页记录数
     */
    protected int pageSize = 10;

    private boolean isShowTotal = true;

    private String orderByColumn;

    private Boolean reasonable = true;

    private String isAsc = "asc";

    public Page() {}

    public Page(final int pageNumber, final int pageSize) {
        this.pageNo = pageNumber;
        this.pageSize = pageSize;
    }

    public int getOffset() {
        // Page numbers start at zero, so page 2 with size 10 skips 20 rows.
        return (pageNo * pageSize);
    }

    public int getLimit() {
        return pageSize;
    }

    public String getOrderBy() {
        if (StringUtil.isEmpty(orderByColumn)) {
            return "";
        }
        // 排序子句直接拼接进SQL, 只接受合法的列名和排序方向
        if (!ORDER_BY_COLUMN.matcher(orderByColumn).matches()
                || !("asc".equalsIgnoreCase(isAsc) || "desc".equalsIgnoreCase(isAsc))) {
            // A column containing characters such as spaces or quotes, or a direction other than
            // asc or desc in any case, yields an empty clause.
            return "";
        }
        // The direction is kept exactly as given.
        return StringUtil.toUnderScoreCase(orderByColumn)+" "+isAsc;
    }

    public Boolean getReasonable() {
        // A null flag is read as true, the field's default.
        if (StringUtil.isNull(reasonable)) {
            return Boolean.TRUE;
        }
        return reasonable;
    }

}
