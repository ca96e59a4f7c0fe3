/*
 * Holds seven string settings, from ssid to dns. getDatas writes the ones that are set as
 * name=value lines, one per line. Each field carries a FieldMeta order from 1 to 7, and getDatas
 * sorts by it, so output runs ssid, pass, dhcp, ip, mask, gateway, dns whatever order reflection
 * reports. setDefaultValue resets every field to "NotSet"; calling it and then only the needed
 * setters yields a packet that lists just those fields.
 */
package net.dornemex.cdvr.vo.network;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;
import net.dornemex.cdvr.vo.SortableField;

/**
 * wifi参数查询数据包实体
 */
public class WifiSplicePacket extends AbstractDataPacket {

    @FieldMeta(order = 1)
    protected String ssid;
    @FieldMeta(order = 2)
    protected String pass;
    @FieldMeta(order = 3)
    protected String dhcp;
    @FieldMeta(order = 4)
    protected String ip;
    @FieldMeta(order = 5)
    protected String mask;
    @FieldMeta(order = 6)
    protected String gateway;
    @FieldMeta(order = 7)
    protected String dns;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getDhcp() {
        return dhcp;
    }

    public void setDhcp(String dhcp) {
        this.dhcp = dhcp;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    /**
     * After this, getDatas outputs nothing until a setter changes a field. Without it, unset
     * fields stay null, which getDatas also skips.
     */
    public void setDefaultValue() {
        ssid = "NotSet";
        pass = "NotSet";
        dhcp = "NotSet";
        ip = "NotSet";
        mask = "NotSet";
        gateway = "NotSet";
        dns = "NotSet";
    }

    @Override
    public String getDatas() {
        List<SortableField> sortableFields = new ArrayList<>();
        Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            FieldMeta annotation = field.getAnnotation(FieldMeta.class);
            if (annotation != null) {
                sortableFields.add(new SortableField(annotation, field));
            }
        }
        // Sorts ascending by FieldMeta order; the sort is needed because getDeclaredFields returns
        // fields in no guaranteed order. Collections.sort is stable, so fields with equal orders
        // keep their reflection order.
        Collections.sort(sortableFields, new Comparator<SortableField>() {
            @Override
            public int compare(SortableField o1, SortableField o2) {
                int order1 = o1.getMeta().order();
                int order2 = o2.getMeta().order();
                return order1 > order2 ? 1 : order1 == order2 ? 0 : -1;
            }
        });
        StringBuilder stringBuilder = new StringBuilder();
        for (SortableField sortableField : sortableFields) {
            Field field = sortableField.getField();
            // Lets the read go ahead whatever the field's access modifier. If the read still
            // throws, the stack trace is printed and object stays null, so that field is left out
            // instead of aborting the whole string.
            field.setAccessible(true);
            Object object = null;
            try {
                object = field.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Example: ssid "Cam" set and every other field "NotSet" gives "ssid=Cam\n"; setting
            // dhcp to "on" as well gives "ssid=Cam\ndhcp=on\n".
            if (object != null && !object.equals(-1) && !object.equals("NotSet")) {
                stringBuilder.append(field.getName()).append("=").append(object).append("\n");
            }
        }
        return stringBuilder.toString();
    }
}
