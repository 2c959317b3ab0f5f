/*
 * Holds one union record: identifiers, contact details, an invitation code, two double rates, a
 * status code, a total amount and a date. All fields are private, with plain accessors and no
 * checks.
 */
package com.seltaza.entity;

public class BeanUnionDetail {
    private String contact;
    /**
     * date is a long that holds whatever value the setter receives. The class applies no time unit
     * or formatting to it.
     */
    private long date;
    /**
     * The numeric id is an int and is separate from the String userId. Nothing here keeps the two
     * consistent.
     */
    private int id;
    /**
     * Both rates are doubles, so fractional values survive. totalAmount is an int and cannot hold
     * fractions.
     */
    private double incomeRate;
    private String invitateSelfCode;
    private String mobile;
    private String name;
    private double rechargeIncomeRate;
    /**
     * status is a raw int with no values defined in this class, and it defaults to 0.
     */
    private int status;
    private int totalAmount;
    private String userId;

    public String getContact(){
        return this.contact;
    }

    public long getDate(){
        return this.date;
    }

    public int getId(){
        return this.id;
    }

    public double getIncomeRate(){
        return this.incomeRate;
    }

    public String getInvitateSelfCode(){
        return this.invitateSelfCode;
    }

    public String getMobile(){
        return this.mobile;
    }

    public String getName(){
        return this.name;
    }

    public double getRechargeIncomeRate(){
        return this.rechargeIncomeRate;
    }

    public int getStatus(){
        return this.status;
    }

    public int getTotalAmount(){
        return this.totalAmount;
    }

    public String getUserId(){
        return this.userId;
    }


    public void setContact(String contact){
        this.contact = contact;
    }

    public void setDate(long date){
        this.date = date;
    }

    public void setId(int id){
        this.id = id;
    }

    public void setIncomeRate(double incomeRate){
        this.incomeRate = incomeRate;
    }

    public void setInvitateSelfCode(String invitateSelfCode){
        this.invitateSelfCode = invitateSelfCode;
    }

    public void setMobile(String mobile){
        this.mobile = mobile;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setRechargeIncomeRate(double rechargeIncomeRate){
        this.rechargeIncomeRate = rechargeIncomeRate;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public void setTotalAmount(int totalAmount){
        this.totalAmount = totalAmount;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

}
