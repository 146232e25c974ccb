/*
 * Generic search result that pairs a list payload of type T with an article payload of type F and
 * a total count. getTotalCount and getCount both return count.
 */
package com.obrevik.base.model;

import java.io.Serializable;

/*
 * 搜索的模型类
 */
public class SearchMode<T,F> implements Serializable {

    private T list;

    private F article;

    /**
     * 返回的条目总数
     */
    String count;
    public String getTotalCount() {
        return count;
    }

    public String getCount() {
        return count;
    }


    public T getList() {
        return list;
    }

    public F getArticle() {
        return article;
    }
}
