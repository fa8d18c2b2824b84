/*
 * Carries dictionary entries, login data, recharge orders and job invitations in one mutable
 * record, and each kind is produced by its own nested builder. Every builder collects values
 * through chained methods that return this, and build() passes it to a matching private
 * constructor. That constructor copies only that builder's subset into the entity and leaves the
 * other fields null, 0 or 0.0. The key and valString fields are reused across kinds: an invitation
 * stores its job name and job id there, and a login stores account and nickname joined by a tab.
 */
package com.pelnono.library.entity;

public class DataEntity {

    /**
     * 字典表数据
     */
    public String key;
    public String valString;
    public Integer val;
    public Integer max; //上限
    public Integer min;//下限
    /**
     * Static, so setDatatype from any caller changes the value every DataEntity reports, including
     * through toString.
     */
    public static String datatype;

    /**
     * 账号、密码、签到
     */
    public String account;
    public String password;
    public String signtype;
    public String nickname;


    /**
     * 返回值
     */
    public int vipmonth;
    public String DiscountContent;


    /**
     * 邀约、充值
     */
    public String linkaddr;
    public String linkman;
    public String linktel;
    public String remark;
    public String paytype;
    /**
     * Primitive, like vipmonth and duration, so entities not built by RechargeBuilder read 0 here
     * rather than null.
     */
    public int paytypecode;
    public double duration;

    /**
     * Entry point for the plain dictionary builder, e.g.
     * DataEntity.Builder().key(k).code(3).build() gives val 3 and valString "3".
     */
    public static Builder Builder(){
        return new Builder();
    }


    public static String getDatatype() {
        return datatype;
    }

    public static void setDatatype(String datatype) {
        DataEntity.datatype = datatype;
    }

    @Override
    public String toString() {
        // Prints the shared static datatype under the label key, not this instance's key field, so
        // every entity prints the same text.
        return String.format("DataEntity{"
                + "key=%s}"
                , getDatatype()
        );
    }

    public String getKey() {
        return key;
    }

    public String getValString() {
        return valString;
    }

    public Integer getVal() {
        return val;
    }

    public Integer getMax() {
        return max;
    }

    public Integer getMin() {
        return min;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getSigntype() {
        return signtype;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLinkaddr() {
        return linkaddr;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLinktel() {
        return linktel;
    }

    public String getRemark() {
        return remark;
    }

    public int getVipmonth() {
        return vipmonth;
    }

    public String getDiscountContent() {
        return DiscountContent;
    }

    public String getPaytype() {
        return paytype;
    }

    public int getPaytypecode() {
        return paytypecode;
    }

    public double getDuration() {
        return duration;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValString(String valString) {
        this.valString = valString;
    }

    public void setVal(Integer val) {
        this.val = val;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSigntype(String signtype) {
        this.signtype = signtype;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLinkaddr(String linkaddr) {
        this.linkaddr = linkaddr;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLinktel(String linktel) {
        this.linktel = linktel;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setPaytypecode(int paytypecode) {
        this.paytypecode = paytypecode;
    }

    public void setDiscountContent(String discountContent) {
        DiscountContent = discountContent;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setVipmonth(int vipmonth) {
        this.vipmonth = vipmonth;
    }

    /**
     * Compares key, valString, val, max and min with the other object's values as receivers, so
     * all five must be non-null in obj or a NullPointerException is thrown; an entity from
     * Builder, for one, has null max and min. The DataEntity parameter type makes this an overload
     * of Object.equals, so only direct calls with a DataEntity-typed argument reach it.
     */
    public boolean equals(DataEntity obj) {
        return obj.getKey().equals(key) && obj.getValString().equals(valString) && obj.getVal().equals(val) && obj.getMax().equals(max) && obj.getMin().equals(min);
    }



    /**
     * valString comes from String.valueOf(Object), so a null code yields the text "null" rather
     * than a null field.
     */
    private DataEntity(Builder builder){
        setKey(builder.key);
        setVal(builder.val);
        setValString(String.valueOf(builder.val));
    }

    /**
     * Welfare entries carry only text: val, max and min stay null.
     */
    private DataEntity(WelfareBuilder builder){
        setKey(builder.key);
        setValString(builder.val);
    }

    private DataEntity(SalaryBuilder builder){
        setKey(builder.key);
        setVal(builder.val);
        setMin(builder.min);
        setMax(builder.max);
    }

    /**
     * Reuses key for the job name and valString for the job id; val stays null.
     */
    private DataEntity(InvitationBuilder builder){
        setKey(builder.invitjob);
        setValString(builder.invitjobid);
        setLinkman(builder.linkman);
        setLinktel(builder.linktel);
        setLinkaddr(builder.linkaddr);
        setRemark(builder.remark);
    }

    private DataEntity(LoginLocalBuilder builder){
        // The key joins account and nickname with a tab, e.g. account u1 and nickname nick give
        // "u1\tnick"; a missing part appears as the text null.
        setKey(String.format("%s\t%s",builder.account,builder.nickname));
        setAccount(builder.account);
        setPassword(builder.password);
        setSigntype(builder.signtype);
        setNickname(builder.nickname);
    }


    /**
     * The only path that fills the payment fields; the builder's int money is boxed into val, so a
     * recharge entity never has a null val.
     */
    private DataEntity(RechargeBuilder builder){
        setKey(builder.key);
        setVal(builder.val);
        setDuration(builder.duration);
        setRemark(builder.remarks);
        setPaytype(builder.paytype);
        setPaytypecode(builder.paytypecode);
        setVipmonth(builder.vipmonth);
        setDiscountContent(builder.discount);
    }

    /**
     * Unset primitive fields build as 0 or 0.0, so an order built without money(...) carries a val
     * of 0.
     */
    public static class RechargeBuilder {
        public String remarks;
        public String paytype;
        public int paytypecode;
        public double duration;
        public String key;
        public int val;
        public int vipmonth;
        public String discount;

        public DataEntity build(){
            return new DataEntity(this);
        }

        public RechargeBuilder key(String key){
            this.key=key;
            return this;
        }
        /**
         * Sets val, the amount stored on the entity; no sign or range check is made.
         */
        public RechargeBuilder money(int val){
            this.val=val;
            return this;
        }
        public RechargeBuilder remark(String remarks){
            this.remarks=remarks;
            return this;
        }
        public RechargeBuilder vipmonth(int vipmonth){
            this.vipmonth=vipmonth;
            return this;
        }

        /**
         * Stored as DiscountContent on the built entity.
         */
        public RechargeBuilder dicountContent(String discount){
            this.discount=discount;
            return this;
        }
        public RechargeBuilder paytype(String paytype){
            this.paytype=paytype;
            return this;
        }
        public RechargeBuilder paytypecode(int paytypecode){
            this.paytypecode=paytypecode;
            return this;
        }
        public RechargeBuilder duration(double duration){
            this.duration=duration;
            return this;
        }

    }



    /**
     * All four values are optional; unset ones become null on the entity and in its tab-joined
     * key.
     */
    public static class LoginLocalBuilder {
        public String account;
        public String password;
        public String signtype;
        public String nickname;

        public DataEntity build(){
            return new DataEntity(this);
        }
        /**
         * Stores the account; the entity gets it both as account and as the first part of key.
         */
        public LoginLocalBuilder username(String account){
            this.account=account;
            return  this;
        }
        public LoginLocalBuilder password(String password){
            this.password=password;
            return this;
        }
        public LoginLocalBuilder signtype(String signtype){
            this.signtype=signtype;
            return this;
        }
        public LoginLocalBuilder nickname(String nickname){
            this.nickname=nickname;
            return this;
        }

    }


    /**
     * The job name and job id end up in the entity's key and valString rather than in fields of
     * their own.
     */
    public static class InvitationBuilder {
        public String invitjob;
        public String invitjobid;
        public String linkman;
        public String linktel;
        public String linkaddr;
        public String remark;

        public DataEntity build(){
            return new DataEntity(this);
        }
        public InvitationBuilder jobname(String invitingJob){
            this.invitjob=invitingJob;
            return this;
        }
        public InvitationBuilder jobid(String invitingJobID){
            this.invitjobid=invitingJobID;
            return this;
        }
        public InvitationBuilder linkman(String contacts){
            this.linkman=contacts;
            return this;
        }
        public InvitationBuilder linktelephone(String telephone){
            this.linktel=telephone;
            return this;
        }
        public InvitationBuilder address(String address){
            this.linkaddr=address;
            return this;
        }
        public InvitationBuilder remark(String remark){
            this.remark=remark;
            return this;
        }

    }



    /**
     * Numeric entry with bounds; min, val and max are stored as given, and none is checked against
     * the others.
     */
    public static class  SalaryBuilder {
        public String key;
        public Integer val;
        public Integer max; //上限
        public Integer min;//下限


        public DataEntity build(){
            return new DataEntity(this);
        }

        public SalaryBuilder key(String key){
            this.key=key;
            return this;
        }

        public SalaryBuilder val(Integer val){
            this.val=val;
            return this;
        }

        public SalaryBuilder maxsal(Integer max){
            this.max=max;
            return this;
        }

        public SalaryBuilder minsal(Integer min){
            this.min=min;
            return this;
        }

    }


    public static class WelfareBuilder {
        public String key;
        public String val;

        public DataEntity build(){
            return new DataEntity(this);
        }

        public WelfareBuilder key(String key){
            this.key=key;
            return this;
        }

        /**
         * Despite the field name val, this text goes to the entity's valString.
         */
        public WelfareBuilder valstring(String val){
            this.val=val;
            return this;
        }
    }

    /**
     * Plain dictionary builder reached through the static DataEntity.Builder() method; entities
     * from it have no max or min.
     */
    public static class  Builder {
        public String key;
        public Integer val;

        public DataEntity build(){
            return new DataEntity(this);
        }
        public Builder key(String key){
            this.key=key;
            return this;
        }
        /**
         * The code becomes both val and, as text, valString.
         */
        public Builder code(Integer code){
            this.val=code;
            return this;
        }

    }

}
