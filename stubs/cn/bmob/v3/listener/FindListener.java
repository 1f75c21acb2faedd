// Stand-in for cn.bmob.v3.listener.FindListener (Bmob cloud database SDK): the answer of a query.
package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

public abstract class FindListener<T> {

    /** The records found, or an exception (and no list) when the query failed. */
    public abstract void done(List<T> list, BmobException e);
}
