package net.dornemex.cdvr.vo;

/***
 * 封包接口
 * 
 */
public interface ICameraPacket {
    /***
     * 如果需要传递的数据是读的，out则本数据为无效字段,也需要进行预分配空间。
     *
     * @return byte[]
     */
    public byte[] toByteArray();

    /***
     * 获取事务ID
     *
     * @return id
     */
    public short getTransactionId();

    /***
     * 获取偏移地址
     *
     * @return 偏移地址
     */
    public short getOffsetAddress();

    /***
     * 获取功能ID
     *
     * @return 功能ID
     */
    public byte getFunctionId();
}
