/*
 * Checks Page's row offset for a page number and size, and that getOrderBy snake-cases a valid
 * column but yields empty text otherwise.
 */
package tao.db.query.page;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class PageTest {

    @Test
    public void offsetOfPageTwo() {
        assertEquals(20, new Page(2, 10).getOffset());
    }

    @Test
    public void orderByTakesOnlyAValidColumnAndDirection() {
        Page page = new Page();
        page.setOrderByColumn("createTime");
        page.setIsAsc("desc");
        assertEquals("create_time desc", page.getOrderBy());
        // A direction carrying extra SQL text is rejected outright.
        page.setIsAsc("desc; drop table t");
        assertEquals("", page.getOrderBy());
        page.setIsAsc("asc");
        page.setOrderByColumn("create time");
        assertEquals("", page.getOrderBy());
    }
}
