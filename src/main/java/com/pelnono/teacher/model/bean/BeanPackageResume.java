/*
 * Carries one resume package offer: a name, a price, a discounted price, a count limit and an
 * integer discount. All of these are plain public fields with accessors, and toString lists every
 * one of them.
 */
package com.pelnono.teacher.model.bean;

/**
 * 简历套餐类
 */
public class BeanPackageResume
{
    /**
     * Both prices are floats, so sums or differences of them can carry binary rounding error.
     */
    public float discount_money;
    public float money;
    public int discount;
    public int limit_count;
    public String name;

    public BeanPackageResume()
    {

    }

    public int getDiscount()
    {
        return discount;
    }

    public float getDiscount_money()
    {
        return discount_money;
    }

    public int getLimit_count()
    {
        return limit_count;
    }

    public float getMoney()
    {
        return money;
    }

    public String getName()
    {
        return name;
    }

    public void setDiscount(int discount)
    {
        this.discount = discount;
    }

    public void setDiscount_money(float discount_money)
    {
        this.discount_money = discount_money;
    }

    public void setLimit_count(int limit_count)
    {
        this.limit_count = limit_count;
    }

    public void setMoney(float money)
    {
        this.money = money;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return "BeanPackageResume{" +
                "discount_money=" + discount_money +
                ", money=" + money +
                ", discount=" + discount +
                ", limit_count=" + limit_count +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * The argument order is name, money, discount_money, limit_count, discount, and the last two
     * are both int, so swapping them still compiles. For example, new BeanPackageResume("A", 30f,
     * 20f, 5, 8) gives limit_count 5 and discount 8.
     */
    public BeanPackageResume(String name, float money, float discount_money,int limit_count,int discount)
    {

        this.name=name;
        this.money=money;
        this.discount=discount;
        this.discount_money=discount_money;
        this.limit_count=limit_count;
    }
}
