/*
 * Holds one goods row of a visit as text: id and display-name pairs for type, tag, use, class and
 * factory, plus four figures kept exactly as typed. As a BaseBean it is Serializable, which lets a
 * list of rows travel in an Intent extra. When read from JSON it also carries a reply's state and
 * message.
 */
package com.solrinix.app.bean;

/**
 * One goods row of a visit. detailId is set once the server has stored the row.
 */
public class AddVisitGoodsBean extends BaseBean {
    /**
     * Has no setter; it gets a value only when the bean is read from JSON, as in {"detailId":"7"},
     * and stays null for a row made in the app.
     */
    private String detailId;
    private String typeId;
    private String typeName;
    /**
     * tagId and tagName are what the adapter shows and picks as the brand.
     */
    private String tagId;
    private String tagName;
    private String useId;
    private String useName;
    private String classId;
    private String className;
    private String factoryId;
    private String factoryName;
    /**
     * The figures are strings, not numbers, so "50.5" stays "50.5" and an untouched figure stays
     * null rather than 0.
     */
    private String storeNum;
    private String storeMoney;
    private String num;
    private String money;

    public String getDetailId() {
        return detailId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getUseId() {
        return useId;
    }

    public void setUseId(String useId) {
        this.useId = useId;
    }

    public String getUseName() {
        return useName;
    }

    public void setUseName(String useName) {
        this.useName = useName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }

    public String getStoreMoney() {
        return storeMoney;
    }

    public void setStoreMoney(String storeMoney) {
        this.storeMoney = storeMoney;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
