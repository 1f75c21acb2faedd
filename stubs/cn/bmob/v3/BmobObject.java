// Stand-in for cn.bmob.v3.BmobObject (Bmob cloud database SDK): base type of stored records.
package cn.bmob.v3;

public class BmobObject {

    public BmobObject() {
    }
}
