/*
 * Builds fixed option lists for a recruiting app's pickers and filters. Each entry pairs a display
 * label with one of these: a numeric code, a salary range, a letter string, or a package price and
 * duration. Helpers then translate between labels, codes and letter strings. Every option method
 * creates and fills a new ArrayList on each call and no state is shared, so a caller may sort or
 * edit its copy without affecting anyone else. The lookup helpers scan a list linearly in
 * insertion order. Many lists use codes that are not list positions, so a picker position cannot
 * be stored as a code without mapping it.
 */
package app.util;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.entity.GridItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields; every list is rebuilt from literals each time it is
 * requested, so repeated calls return equal but separate lists.
 */
public class FilterOptions {

    /*
    职位类别
     */
    public static List<DataEntity> industryOptions() {
        // Codes run 1 to 13 and then 15 to 48, so no entry carries code 14. From the fourteenth
        // entry on, index i holds code i + 2; for example, index 13 holds code 15.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("销售管理").code(1).build());
        options.add(new DataEntity.Builder().key("销售人员").code(2).build());
        options.add(new DataEntity.Builder().key("商务及销售行政").code(3).build());
        options.add(new DataEntity.Builder().key("客服及技术支持").code(4).build());
        options.add(new DataEntity.Builder().key("市场/营销").code(5).build());
        options.add(new DataEntity.Builder().key("经营管理").code(6).build());
        options.add(new DataEntity.Builder().key("行政/后勤").code(7).build());
        options.add(new DataEntity.Builder().key("人力资源").code(8).build());
        options.add(new DataEntity.Builder().key("计算机硬件").code(9).build());
        options.add(new DataEntity.Builder().key("计算机软件").code(10).build());
        options.add(new DataEntity.Builder().key("互联网开发及应用").code(11).build());
        options.add(new DataEntity.Builder().key("IT-管理").code(12).build());
        options.add(new DataEntity.Builder().key("IT-品管、技术支持及其它").code(13).build());
        options.add(new DataEntity.Builder().key("电子/电器/半导体/仪器仪表").code(15).build());
        options.add(new DataEntity.Builder().key("能源/矿产/地质勘查").code(16).build());
        options.add(new DataEntity.Builder().key("机械/工程").code(17).build());
        options.add(new DataEntity.Builder().key("生产/营运/加工/制造").code(18).build());
        options.add(new DataEntity.Builder().key("建筑工程/安防工程").code(19).build());
        options.add(new DataEntity.Builder().key("质量/安全管理/安检").code(20).build());
        options.add(new DataEntity.Builder().key("技工").code(21).build());
        options.add(new DataEntity.Builder().key("生物/化工/制药/医疗器械").code(22).build());
        options.add(new DataEntity.Builder().key("房地产").code(23).build());
        options.add(new DataEntity.Builder().key("物业管理").code(24).build());
        options.add(new DataEntity.Builder().key("物流/仓储/交通").code(25).build());
        options.add(new DataEntity.Builder().key("贸易").code(26).build());
        options.add(new DataEntity.Builder().key("采购").code(27).build());
        options.add(new DataEntity.Builder().key("财务/审计/统计/税务").code(28).build());
        options.add(new DataEntity.Builder().key("银行/证券/金融/投资").code(29).build());
        options.add(new DataEntity.Builder().key("保险").code(30).build());
        options.add(new DataEntity.Builder().key("广告/ 公关/媒介").code(31).build());
        options.add(new DataEntity.Builder().key("媒体/出版/影视/印刷").code(32).build());
        options.add(new DataEntity.Builder().key("设计/艺术").code(33).build());
        options.add(new DataEntity.Builder().key("服装设计/制作").code(34).build());
        options.add(new DataEntity.Builder().key("教育/培训").code(35).build());
        options.add(new DataEntity.Builder().key("咨询/顾问").code(36).build());
        options.add(new DataEntity.Builder().key("律师/法务").code(37).build());
        options.add(new DataEntity.Builder().key("翻译").code(38).build());
        options.add(new DataEntity.Builder().key("医疗/护理/保健").code(39).build());
        options.add(new DataEntity.Builder().key("美容/健身").code(40).build());
        options.add(new DataEntity.Builder().key("餐饮/娱乐/酒店/旅游").code(41).build());
        options.add(new DataEntity.Builder().key("零售业/百货/连锁").code(42).build());
        options.add(new DataEntity.Builder().key("交通运输服务").code(43).build());
        options.add(new DataEntity.Builder().key("家政/保安/其他服务").code(44).build());
        options.add(new DataEntity.Builder().key("促销/派送/礼仪").code(45).build());
        options.add(new DataEntity.Builder().key("实习生/培训生").code(46).build());
        options.add(new DataEntity.Builder().key("电信/通信").code(47).build());
        options.add(new DataEntity.Builder().key("文化艺术").code(48).build());
        return options;
    }

    /*
    学校性质
     */
    public static List<DataEntity> schoolOwnershipOptions() {
        // Only two entries, with codes 1 and 2 in insertion order, so index i holds code i + 1.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("公办").code(1).build());
        options.add(new DataEntity.Builder().key("民办").code(2).build());
        return options;
    }

    /*
    公司规模
    */
    public static List<DataEntity> companySizeOptions() {
        // This list and smallCompanySizeOptions both use codes 1 to 8 and share the same last
        // label, but they cover different head-count bands. A stored code therefore only means
        // something together with the list it came from: code 1 is under 500 people here but under
        // 50 people there.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("500人以下").code(1).build());
        options.add(new DataEntity.Builder().key("500-1000人").code(2).build());
        options.add(new DataEntity.Builder().key("1000-1500人").code(3).build());
        options.add(new DataEntity.Builder().key("1500-2000人").code(4).build());
        options.add(new DataEntity.Builder().key("2000-3000人").code(5).build());
        options.add(new DataEntity.Builder().key("3000-4000人").code(6).build());
        options.add(new DataEntity.Builder().key("4000-5000人").code(7).build());
        options.add(new DataEntity.Builder().key("5000人以上").code(8).build());
        return options;
    }

    /*
    小规模公司规模
     */
    public static List<DataEntity> smallCompanySizeOptions() {
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("50人以下").code(1).build());
        options.add(new DataEntity.Builder().key("50-100人").code(2).build());
        options.add(new DataEntity.Builder().key("100-150人").code(3).build());
        options.add(new DataEntity.Builder().key("150-200人").code(4).build());
        options.add(new DataEntity.Builder().key("200-300人").code(5).build());
        options.add(new DataEntity.Builder().key("300-400人").code(6).build());
        options.add(new DataEntity.Builder().key("400-500人").code(7).build());
        options.add(new DataEntity.Builder().key("500人以上").code(8).build());
        return options;
    }

    /*
    教育类别
     */
    public static List<DataEntity> trainingTypeOptions() {
        // Codes 1 to 9 follow insertion order, so index i holds code i + 1; the school,
        // kindergarten and training entries share one code space.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("中小学招聘").code(1).build());
        options.add(new DataEntity.Builder().key("幼教招聘").code(2).build());
        options.add(new DataEntity.Builder().key("特长培训").code(3).build());
        options.add(new DataEntity.Builder().key("外语培训").code(4).build());
        options.add(new DataEntity.Builder().key("IT培训").code(5).build());
        options.add(new DataEntity.Builder().key("技能培训").code(6).build());
        options.add(new DataEntity.Builder().key("其他培训").code(7).build());
        options.add(new DataEntity.Builder().key("大学").code(8).build());
        options.add(new DataEntity.Builder().key("国际学校").code(9).build());
        return options;
    }

    /*
    审核状态
     */
    public static List<DataEntity> reviewStatusOptions() {
        // Uses the static DataEntity.Builder() form instead of new DataEntity.Builder() and sets
        // code before key. The result has the same three labels and codes 0 to 2 as
        // auditStatusOptions.
        List<DataEntity> options = new ArrayList<>();
        options.add(DataEntity.Builder().code(0).key("待审核").build());
        options.add(DataEntity.Builder().code(1).key("已审核").build());
        options.add(DataEntity.Builder().code(2).key("已过期").build());
        return options;
    }

    /*
    广告套餐
     */
    public static List<DataEntity> advertisePackages() {
        // These entries go through RechargeBuilder and set no vipmonth or paytypecode, unlike
        // vipPackages. Duration is in seconds, built as days times 24 * 60 * 60. The leading
        // double literal makes the product a double: 24.0 * 60 * 60 = 86400.0 for one day, and
        // 90.0 * 24 * 60 * 60 = 7776000.0.
        List<DataEntity> packages = new ArrayList<>();
        // The first two entries share the same key and differ only in paytype, money, duration and
        // remark. Any lookup that stops at the first matching key will therefore reach only the
        // first of them.
        packages.add(new DataEntity.RechargeBuilder().key("人才网首页小广告").paytype("半年首页小广告").money(1500).duration(30.0 * 24 * 60 * 60).remark("半年").build());
        packages.add(new DataEntity.RechargeBuilder().key("人才网首页小广告").paytype("一年首页小广告").money(3000).duration(90.0 * 24 * 60 * 60).remark("一年").build());
        packages.add(new DataEntity.RechargeBuilder().key("人才网首开屏广告").paytype("一天开屏广告").money(500).duration(24.0 * 60 * 60).remark("一天").build());
        packages.add(new DataEntity.RechargeBuilder().key("人才网多页翻广告").paytype("一天多页翻广告").money(400).duration(24.0 * 60 * 60).remark("一天").build());
        packages.add(new DataEntity.RechargeBuilder().key("人才网首页A2横幅广告").paytype("一天横幅A2广告").money(300).duration(24.0 * 60 * 60).remark("一天").build());
        packages.add(new DataEntity.RechargeBuilder().key("人才网首页A3横幅广告").paytype("一天横幅A1广告").money(200).duration(24.0 * 60 * 60).remark("一天").build());
        packages.add(new DataEntity.RechargeBuilder().key("人才网首页A4横幅广告").paytype("一天横幅A4广告").money(100).duration(24.0 * 60 * 60).remark("一天").build());
        return packages;
    }

    /*
    认证状态
     */
    public static List<DataEntity> authStatusOptions() {
        // Codes 0 to 3 follow insertion order, so index equals code in this list.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("未认证").code(0).build());
        options.add(new DataEntity.Builder().key("通过认证").code(1).build());
        options.add(new DataEntity.Builder().key("未通过").code(2).build());
        options.add(new DataEntity.Builder().key("").code(3).build());
        return options;
    }

    /*
    地点 城镇
     */
    public static List<DataEntity> townOptions() {
        // Codes are the consecutive values 492 to 500 rather than small indexes, so position i
        // carries code 492 + i. A selected picker position must be mapped through the entry rather
        // than stored directly.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("吉首").code(492).build());
        options.add(new DataEntity.Builder().key("凤凰").code(493).build());
        options.add(new DataEntity.Builder().key("泸溪").code(494).build());
        options.add(new DataEntity.Builder().key("古丈").code(495).build());
        options.add(new DataEntity.Builder().key("花垣").code(496).build());
        options.add(new DataEntity.Builder().key("保靖").code(497).build());
        options.add(new DataEntity.Builder().key("永顺").code(498).build());
        options.add(new DataEntity.Builder().key("龙山").code(499).build());
        options.add(new DataEntity.Builder().key("经开区").code(500).build());
        return options;
    }

    /*
    所属行业
     */
    public static List<DataEntity> industryCategoryOptions() {
        // Codes start at 15 and rise by one to 49, so position i carries code i + 15. These
        // numbers overlap with industryOptions codes 15 to 48, which label different categories,
        // so a code must be read against the list it was taken from.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("互联网/电子商务").code(15).build());
        options.add(new DataEntity.Builder().key("计算机业（软件、数据库 、系统集成）").code(16).build());
        options.add(new DataEntity.Builder().key("计算机业（硬件、网络设备）").code(17).build());
        options.add(new DataEntity.Builder().key("电子、微电子技术").code(18).build());
        options.add(new DataEntity.Builder().key("通讯、电信业").code(19).build());
        options.add(new DataEntity.Builder().key("家电业").code(20).build());
        options.add(new DataEntity.Builder().key("批发零售（百货、超市、专卖店）").code(21).build());
        options.add(new DataEntity.Builder().key("贸易、商务、进出口").code(22).build());
        options.add(new DataEntity.Builder().key("电气").code(23).build());
        options.add(new DataEntity.Builder().key("电力、能源、矿产业").code(24).build());
        options.add(new DataEntity.Builder().key("石油、化工业").code(25).build());
        options.add(new DataEntity.Builder().key("生物工程、制药、环保").code(26).build());
        options.add(new DataEntity.Builder().key("机械制造、机电设备、重工业").code(27).build());
        options.add(new DataEntity.Builder().key("汽车、摩托车").code(28).build());
        options.add(new DataEntity.Builder().key("仪器仪表、电工设备").code(29).build());
        options.add(new DataEntity.Builder().key("广告、公关、设计").code(30).build());
        options.add(new DataEntity.Builder().key("媒体、影视制作、新闻出版").code(31).build());
        options.add(new DataEntity.Builder().key("艺术、文化传播").code(32).build());
        options.add(new DataEntity.Builder().key("快速消费品（食品、饮料、粮油、化妆品、烟酒）").code(33).build());
        options.add(new DataEntity.Builder().key("纺织品业（服饰、鞋类、家纺用品、皮具）").code(34).build());
        options.add(new DataEntity.Builder().key("咨询业（顾问、会计、审计、法律）").code(35).build());
        options.add(new DataEntity.Builder().key("金融业（投资、保险、证券、银行、基金）").code(36).build());
        options.add(new DataEntity.Builder().key("建筑、房产、物业管理、装潢").code(37).build());
        options.add(new DataEntity.Builder().key("餐饮、娱乐、酒店").code(38).build());
        options.add(new DataEntity.Builder().key("运输、物流、快递").code(39).build());
        options.add(new DataEntity.Builder().key("旅游业").code(40).build());
        options.add(new DataEntity.Builder().key("办公设备、文化体育休闲用品、家居用品").code(41).build());
        options.add(new DataEntity.Builder().key("印刷、包装、造纸").code(42).build());
        options.add(new DataEntity.Builder().key("生产、制造、加工").code(43).build());
        options.add(new DataEntity.Builder().key("教育、培训、科研院所").code(44).build());
        options.add(new DataEntity.Builder().key("医疗、保健、卫生服务").code(45).build());
        options.add(new DataEntity.Builder().key("人才交流、中介").code(46).build());
        options.add(new DataEntity.Builder().key("协会社团、政府公用事业、社区服务").code(47).build());
        options.add(new DataEntity.Builder().key("农、林、牧、副、渔业").code(48).build());
        options.add(new DataEntity.Builder().key("其他").code(49).build());
        return options;
    }

    /*
    企业性质
     */
    public static List<DataEntity> enterpriseNatureOptions() {
        // Codes 1 to 14 are consecutive, and the last entry jumps to 62. Position 14 therefore
        // holds code 62, and index-to-code arithmetic that works for the first fourteen entries
        // fails on the last one.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("国有企业").code(1).build());
        options.add(new DataEntity.Builder().key("外资企业").code(2).build());
        options.add(new DataEntity.Builder().key("合资企业").code(3).build());
        options.add(new DataEntity.Builder().key("私营企业").code(4).build());
        options.add(new DataEntity.Builder().key("民营企业").code(5).build());
        options.add(new DataEntity.Builder().key("股份制企业").code(6).build());
        options.add(new DataEntity.Builder().key("集体企业").code(7).build());
        options.add(new DataEntity.Builder().key("集体事业").code(8).build());
        options.add(new DataEntity.Builder().key("乡镇企业").code(9).build());
        options.add(new DataEntity.Builder().key("行政机关").code(10).build());
        options.add(new DataEntity.Builder().key("社会团体").code(11).build());
        options.add(new DataEntity.Builder().key("事业单位").code(12).build());
        options.add(new DataEntity.Builder().key("跨国企业").code(13).build());
        options.add(new DataEntity.Builder().key("其他").code(14).build());
        options.add(new DataEntity.Builder().key("个体工商户").code(62).build());
        return options;
    }

    /*
    公司规模
    */
    public static List<DataEntity> companyScaleOptions() {
        // Unlike companySizeOptions, these bands start at code 0, so index equals code from 0 to
        // 6. A code of 1 here means 10 to 50 people.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("10人以下").code(0).build());
        options.add(new DataEntity.Builder().key("10-50人").code(1).build());
        options.add(new DataEntity.Builder().key("50-200人").code(2).build());
        options.add(new DataEntity.Builder().key("200-500人").code(3).build());
        options.add(new DataEntity.Builder().key("500-1000人").code(4).build());
        options.add(new DataEntity.Builder().key("1000-5000人").code(5).build());
        options.add(new DataEntity.Builder().key("5000人以上").code(6).build());
        return options;
    }

    /*
    需求审核状态
     */
    public static List<DataEntity> auditStatusOptions() {
        // Same labels and codes as reviewStatusOptions, but built with new DataEntity.Builder()
        // and with key set before code.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("待审核").code(0).build());
        options.add(new DataEntity.Builder().key("已审核").code(1).build());
        options.add(new DataEntity.Builder().key("已过期").code(2).build());
        return options;
    }

    /*
    简历公开性
     */
    public static List<DataEntity> resumeVisibilityOptions() {
        // Codes 0 to 2 follow insertion order, running from fully public to hidden.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("公开简历").code(0).build());
        options.add(new DataEntity.Builder().key("半公开简历").code(1).build());
        options.add(new DataEntity.Builder().key("隐藏简历").code(2).build());
        return options;
    }

    /*
    求职状态
     */
    public static List<DataEntity> jobSeekingStatusOptions() {
        // Codes 0 to 2 follow insertion order; 0 is the not-looking state, not an unset value.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("不想找").code(0).build());
        options.add(new DataEntity.Builder().key("正在找").code(1).build());
        options.add(new DataEntity.Builder().key("考虑换").code(2).build());
        return options;
    }

    /*
    人数
     */
    public static List<DataEntity> familySizeOptions() {
        // The first entry takes code 0 and the numeric bands follow as codes 1 to 5. For n from 1
        // to 5, code n covers 2n − 1 to 2n people: code 3 is 5 to 6 people.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("数名").code(0).build());
        options.add(new DataEntity.Builder().key("1-2人").code(1).build());
        options.add(new DataEntity.Builder().key("3-4人").code(2).build());
        options.add(new DataEntity.Builder().key("5-6人").code(3).build());
        options.add(new DataEntity.Builder().key("7-8人").code(4).build());
        options.add(new DataEntity.Builder().key("9-10人").code(5).build());
        return options;
    }

    /*
    有无
     */
    public static List<DataEntity> hasFlagOptions() {
        // Code 0 means no restriction, the absent case is 1 and the present case is 2. The code
        // therefore cannot be used directly as a boolean.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("不限").code(0).build());
        options.add(new DataEntity.Builder().key("无").code(1).build());
        options.add(new DataEntity.Builder().key("有").code(2).build());
        return options;
    }

    /*
    上岗时间
     */
    public static List<DataEntity> onboardTimeOptions() {
        // Codes 0 to 5 follow insertion order, with the uncertain entry last at code 5, so a
        // larger code is not always a longer wait.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("随时到岗").code(0).build());
        options.add(new DataEntity.Builder().key("1周以内").code(1).build());
        options.add(new DataEntity.Builder().key("3周以内").code(2).build());
        options.add(new DataEntity.Builder().key("1个月之内").code(3).build());
        options.add(new DataEntity.Builder().key("3个月之内").code(4).build());
        options.add(new DataEntity.Builder().key("不确定").code(5).build());
        return options;
    }

    /*
    技能类别
     */
    public static List<DataEntity> languageSkillOptions() {
        // Codes 0 to 2 follow insertion order, with the catch-all entry last.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("外语").code(0).build());
        options.add(new DataEntity.Builder().key("计算机").code(1).build());
        options.add(new DataEntity.Builder().key("其他").code(2).build());
        return options;
    }

    /*
    更新时间
     */
    public static List<DataEntity> autoUpdateOptions() {
        // For codes 1 to 3 the code equals the interval in hours shown in the label, and code 0
        // turns updating off.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("不自动更新").code(0).build());
        options.add(new DataEntity.Builder().key("1小时").code(1).build());
        options.add(new DataEntity.Builder().key("2小时").code(2).build());
        options.add(new DataEntity.Builder().key("3小时").code(3).build());
        return options;
    }

    /*
    需求类型
     */
    public static List<DataEntity> recruitTypeOptions() {
        // Two entries: code 0 is a normal posting and code 1 is urgent.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("普通招聘").code(0).build());
        options.add(new DataEntity.Builder().key("加急招聘").code(1).build());
        return options;
    }

    /*
    会员级别
     */
    public static List<DataEntity> memberLevelOptions() {
        // Code 0 is the unreviewed state and 8 a test level. The paid levels are not ordered by
        // length: half-year is code 5, after yearly at code 4.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.Builder().key("未审核").code(0).build());
        options.add(new DataEntity.Builder().key("普通会员").code(1).build());
        options.add(new DataEntity.Builder().key("月会员").code(2).build());
        options.add(new DataEntity.Builder().key("季会员").code(3).build());
        options.add(new DataEntity.Builder().key("年会员").code(4).build());
        options.add(new DataEntity.Builder().key("半年会员").code(5).build());
        options.add(new DataEntity.Builder().key("两年会员").code(6).build());
        options.add(new DataEntity.Builder().key("三年会员").code(7).build());
        options.add(new DataEntity.Builder().key("测试会员").code(8).build());
        return options;
    }

    /*
    充值套餐
     */
    public static List<DataEntity> vipPackages() {
        // Each entry ties vipmonth to duration at 30 days per month. For example, vipmonth 12
        // gives 360.0 * 24 * 60 * 60 = 31104000.0 seconds, and vipmonth 24 gives 62208000.0.
        // paytypecode runs 1 to 5 in list order and does not line up with memberLevelOptions
        // codes: the half-year package has paytypecode 3 there, while half-year membership is code
        // 5.
        List<DataEntity> options = new ArrayList<>();
        options.add(new DataEntity.RechargeBuilder().key("湘西人才网月会员").paytype("月会员").vipmonth(1).money(500).dicountContent("省0").duration(30.0 * 24 * 60 * 60).remark("一个月").paytypecode(1).build());
        options.add(new DataEntity.RechargeBuilder().key("湘西人才网季度会员").paytype("季会员").vipmonth(3).money(1000).dicountContent("省500").duration(90.0 * 24 * 60 * 60).remark("一个季度(3个月)").paytypecode(2).build());
        options.add(new DataEntity.RechargeBuilder().key("湘西人才网半年会员").paytype("半年会员").vipmonth(6).money(1600).dicountContent("省1400").duration(180.0 * 24 * 60 * 60).remark("半年").paytypecode(3).build());
        options.add(new DataEntity.RechargeBuilder().key("湘西人才网年会员").paytype("年会员").vipmonth(12).money(2400).dicountContent("省3800").duration(360.0 * 24 * 60 * 60).remark("一年").paytypecode(4).build());
        options.add(new DataEntity.RechargeBuilder().key("湘西人才网两年会员").paytype("两年会员").vipmonth(24).money(4200).dicountContent("省7800").duration(720.0 * 24 * 60 * 60).remark("两年").paytypecode(5).build());
        return options;
    }

    /**
     * Scans options in order and returns getVal() of the first entity whose key equals the given
     * key, so among duplicate keys only the earliest counts. key must be non-null because
     * key.equals is called on it.
     */
    public static int getCodeByKey(String key, List<DataEntity> options) {
        for (DataEntity entity : options) {
            if (key.equals(entity.getKey())) {
                return entity.getVal();
            }
        }
        // On no match the result is 0, which is also a real value in several lists. For example,
        // getCodeByKey("面议", salaryOptions(true)) and a missing label both yield 0, so a 0 result
        // cannot tell a miss from a match.
        return 0;
    }

    /**
     * Collects the key of every entity whose getValString() occurs anywhere in valString and joins
     * them with commas in list order, not valString order. With welfareOptions(false), "eca"
     * yields "保险,包吃,周末双休". The result is an empty string when nothing matches. Unlike
     * filterByValString, there is no blank check, so valString must be non-null.
     */
    public static String joinKeysByValString(String valString, List<DataEntity> options) {
        String keys = "";
        for (DataEntity entity : options) {
            // The test is substring containment, and the loop runs over options rather than
            // letters. A letter repeated in valString therefore adds its key only once, and a
            // multi-letter valstring matches only when valString contains that whole run.
            if (valString.contains(entity.getValString())) {
                // The first match is taken as is, so the result has no leading comma.
                if (keys.equals("")) {
                    keys = entity.getKey();
                } else {
                    // Each later match is appended after a comma, growing the result as
                    // first,second,third in list order.
                    keys = String.format("%s,%s", keys, entity.getKey());
                }
            }
        }
        return keys;
    }

    /**
     * Applies the same substring test as joinKeysByValString but returns the matching entities
     * themselves, in list order, in a new ArrayList.
     */
    public static ArrayList<DataEntity> filterByValString(String valString, List<DataEntity> options) {
        ArrayList<DataEntity> entities = new ArrayList<>();
        // A blank valString, as judged by CommonUtils.isBlank, returns the empty list before the
        // loop, so contains is never called on it.
        if (CommonUtils.isBlank(valString)) return entities;
        for (DataEntity entity : options) {
            if (valString.contains(entity.getValString())) {
                entities.add(entity);
            }
        }
        return entities;
    }

    /*
    学历
     */
    public static List<DataEntity> educationOptions(boolean needOption) {
        // With needOption true, the 不限 entry with code 0 goes first and each index equals its
        // code. With false, the list starts at 初中 and index i holds code i + 1. Code 8 is the
        // catch-all rather than a higher degree, so the top code is not the highest level.
        List<DataEntity> options = new ArrayList<>();
        if (needOption) {
            options.add(new DataEntity.Builder().code(0).key("不限").build());
        }
        options.add(new DataEntity.Builder().code(1).key("初中").build());
        options.add(new DataEntity.Builder().code(2).key("高中").build());
        options.add(new DataEntity.Builder().code(3).key("中专").build());
        options.add(new DataEntity.Builder().code(4).key("大专").build());
        options.add(new DataEntity.Builder().code(5).key("本科").build());
        options.add(new DataEntity.Builder().code(6).key("硕士").build());
        options.add(new DataEntity.Builder().code(7).key("博士").build());
        options.add(new DataEntity.Builder().code(8).key("其他").build());
        return options;
    }

    /*
    学校类型
     */
    public static List<DataEntity> schoolTypeOptions(boolean needOption) {
        // Codes are spaced values from 177 to 571, not positions. getSchoolTypeCodes returns
        // comma-separated strings built from these same codes, and the optional 不限 entry adds code
        // 0 in front.
        List<DataEntity> options = new ArrayList<>();
        if (needOption) {
            options.add(new DataEntity.Builder().code(0).key("不限").build());
        }
        options.add(new DataEntity.Builder().code(177).key("高校").build());
        options.add(new DataEntity.Builder().code(211).key("高中").build());
        options.add(new DataEntity.Builder().code(293).key("初中").build());
        options.add(new DataEntity.Builder().code(375).key("小学").build());
        options.add(new DataEntity.Builder().code(457).key("幼儿园").build());
        options.add(new DataEntity.Builder().code(539).key("公招").build());
        options.add(new DataEntity.Builder().code(571).key("招聘会").build());
        return options;
    }

    /*
    工资
     */
    public static List<DataEntity> salaryOptions(boolean needOptions) {
        // Entries use SalaryBuilder with an explicit val plus minsal and maxsal bounds in the same
        // unit as the K in the labels; for example, val 3 covers 2000 to 2999. The optional 不限 row
        // spans Integer.MIN_VALUE to Integer.MAX_VALUE.
        List<DataEntity> options = new ArrayList<>();
        // maxSal is used twice: as the val of the 不限 row and as the maxsal of the top row.
        // Changing it changes both entries.
        Integer maxSal = -1;
        if (needOptions) {
            options.add(new DataEntity.SalaryBuilder().key("不限").val(maxSal).minsal(Integer.MIN_VALUE).maxsal(Integer.MAX_VALUE).build());
        }
        // The 面议 row uses 0 for val and both bounds, so a range check against it matches only a
        // salary of exactly 0.
        options.add(new DataEntity.SalaryBuilder().key("面议").val(0).minsal(0).maxsal(0).build());
        options.add(new DataEntity.SalaryBuilder().key("1K以下").val(1).minsal(0).maxsal(1000).build());
        options.add(new DataEntity.SalaryBuilder().key("1k - 2K/月").val(2).minsal(1000).maxsal(1999).build());
        options.add(new DataEntity.SalaryBuilder().key("2K - 3K/月").val(3).minsal(2000).maxsal(2999).build());
        options.add(new DataEntity.SalaryBuilder().key("3K - 4.5K/月").val(4).minsal(3000).maxsal(4499).build());
        options.add(new DataEntity.SalaryBuilder().key("4K - 6K/月").val(5).minsal(4500).maxsal(5999).build());
        options.add(new DataEntity.SalaryBuilder().key("6K - 7K/月").val(6).minsal(6000).maxsal(7999).build());
        options.add(new DataEntity.SalaryBuilder().key("8K - 9K/月").val(7).minsal(8000).maxsal(9999).build());
        options.add(new DataEntity.SalaryBuilder().key("10K - 16K/月").val(8).minsal(10000).maxsal(15999).build());
        options.add(new DataEntity.SalaryBuilder().key("16K - 20K元/月").val(9).minsal(16000).maxsal(19999).build());
        options.add(new DataEntity.SalaryBuilder().key("20K及以上").val(10).minsal(20000).maxsal(maxSal).build());
        return options;
    }

    /*
    性别
     */
    public static List<DataEntity> genderOptions(boolean needOption) {
        // Uses the static DataEntity.Builder() form. Codes 1 and 2 match the 男 and 女 rows of the
        // gender group in filterGridItems, and 0 is the optional 不限 entry.
        List<DataEntity> options = new ArrayList<>();
        if (needOption) {
            options.add(DataEntity.Builder().key("不限").code(0).build());
        }
        options.add(DataEntity.Builder().key("男").code(1).build());
        options.add(DataEntity.Builder().key("女").code(2).build());
        return options;
    }

    /*
     工作经验
     */
    public static List<DataEntity> workYearsOptions(boolean needOption) {
        // Codes 1 to 12 follow list order after the optional code 0. They differ from the
        // experience group in filterGridItems, where 2 means 1-3年 rather than 1年.
        List<DataEntity> options = new ArrayList<>();
        if (needOption) {
            options.add(DataEntity.Builder().code(0).key("不限").build());
        }
        options.add(DataEntity.Builder().code(1).key("应届生").build());
        options.add(DataEntity.Builder().code(2).key("1年").build());
        options.add(DataEntity.Builder().code(3).key("2年").build());
        options.add(DataEntity.Builder().code(4).key("3年").build());
        options.add(DataEntity.Builder().code(5).key("5年").build());
        options.add(DataEntity.Builder().code(6).key("8年").build());
        options.add(DataEntity.Builder().code(7).key("10年").build());
        options.add(DataEntity.Builder().code(8).key("10-15年").build());
        options.add(DataEntity.Builder().code(9).key("16-20年").build());
        options.add(DataEntity.Builder().code(10).key("21-25年").build());
        options.add(DataEntity.Builder().code(11).key("25-30年").build());
        options.add(DataEntity.Builder().code(12).key("30年以上").build());
        return options;
    }

    /*
    年龄
     */
    public static List<DataEntity> ageOptions(boolean needOption) {
        // Bands overlap: codes 3 to 9 give only an upper limit. An age of 22 fits code 1, code 3
        // and every later code, so mapping an age to a single code needs a rule of its own.
        List<DataEntity> options = new ArrayList<>();
        if (needOption) {
            options.add(new DataEntity.Builder().key("不限").code(0).build());
        }
        options.add(new DataEntity.Builder().key("18-25岁").code(1).build());
        options.add(new DataEntity.Builder().key("25-30岁").code(2).build());
        options.add(new DataEntity.Builder().key("30岁以下").code(3).build());
        options.add(new DataEntity.Builder().key("35岁以下").code(4).build());
        options.add(new DataEntity.Builder().key("40岁以下").code(5).build());
        options.add(new DataEntity.Builder().key("45岁以下").code(6).build());
        options.add(new DataEntity.Builder().key("50岁以下").code(7).build());
        options.add(new DataEntity.Builder().key("55岁以下").code(8).build());
        options.add(new DataEntity.Builder().key("60岁以下").code(9).build());
        return options;
    }

    /*
    婚姻状况
     */
    public static List<DataEntity> maritalStatusOptions(boolean needOption) {
        // Codes 1 to 3 follow insertion order after the optional code 0.
        List<DataEntity> options = new ArrayList<>();
        if (needOption) {
            options.add(new DataEntity.Builder().key("不限").code(0).build());
        }
        options.add(new DataEntity.Builder().key("未婚").code(1).build());
        options.add(new DataEntity.Builder().key("已婚").code(2).build());
        options.add(new DataEntity.Builder().key("离异").code(3).build());
        return options;
    }

    /*
    技能水平
     */
    public static List<DataEntity> skillLevelOptions(boolean needOption) {
        // Codes 1 to 4 rise with proficiency, so a higher code means a higher level.
        List<DataEntity> options = new ArrayList<>();
        if (needOption) {
            options.add(new DataEntity.Builder().key("不限").code(0).build());
        }
        options.add(new DataEntity.Builder().key("一般").code(1).build());
        options.add(new DataEntity.Builder().key("良好").code(2).build());
        options.add(new DataEntity.Builder().key("熟练").code(3).build());
        options.add(new DataEntity.Builder().key("精通").code(4).build());
        return options;
    }

    /*
    招聘类型
     */
    public static List<DataEntity> employmentTypeOptions(boolean needOption) {
        // Codes 1 to 3 follow insertion order after the optional code 0 for no restriction.
        List<DataEntity> options = new ArrayList<>();
        if (needOption) {
            options.add(new DataEntity.Builder().key("不限").code(0).build());
        }
        options.add(new DataEntity.Builder().key("全职").code(1).build());
        options.add(new DataEntity.Builder().key("兼职").code(2).build());
        options.add(new DataEntity.Builder().key("实习").code(3).build());
        return options;
    }
    /*
    福利
     */

    public static List<DataEntity> welfareOptions(boolean needOption) {
        // Each entry gets a single-letter valstring from a to o instead of a numeric code. A set
        // of benefits can be written as a string of those letters and read back with
        // joinKeysByValString or filterByValString. The optional 不限 entry carries all fifteen
        // letters, so filterByValString("abcdefghijklmno", welfareOptions(true)) returns all
        // sixteen entries.
        List<DataEntity> options = new ArrayList<>();
        if (needOption) {
            options.add(new DataEntity.WelfareBuilder().valstring("abcdefghijklmno").key("不限").build());
        }
        options.add(new DataEntity.WelfareBuilder().valstring("a").key("保险").build());
        options.add(new DataEntity.WelfareBuilder().valstring("b").key("住房公积金").build());
        options.add(new DataEntity.WelfareBuilder().valstring("c").key("包吃").build());
        options.add(new DataEntity.WelfareBuilder().valstring("d").key("包住").build());
        options.add(new DataEntity.WelfareBuilder().valstring("e").key("周末双休").build());
        options.add(new DataEntity.WelfareBuilder().valstring("f").key("带薪假期").build());
        options.add(new DataEntity.WelfareBuilder().valstring("g").key("交通补助").build());
        options.add(new DataEntity.WelfareBuilder().valstring("h").key("年底双薪").build());
        options.add(new DataEntity.WelfareBuilder().valstring("i").key("绩效奖金").build());
        options.add(new DataEntity.WelfareBuilder().valstring("j").key("单休").build());
        options.add(new DataEntity.WelfareBuilder().valstring("k").key("员工旅游").build());
        options.add(new DataEntity.WelfareBuilder().valstring("l").key("年底奖金").build());
        options.add(new DataEntity.WelfareBuilder().valstring("m").key("生活补贴").build());
        options.add(new DataEntity.WelfareBuilder().valstring("n").key("话费补贴").build());
        options.add(new DataEntity.WelfareBuilder().valstring("o").key("单双休").build());
        return options;
    }

    // 筛选面板：各分组标题行带非零类型，选项行类型为 0
    public static ArrayList<GridItemBean> filterGridItems() {
        // Rows are grouped only by order: each header row is followed by its choices, so
        // reordering rows moves choices between groups. The string argument is the choice code
        // within its group. The education group's 4 to 7 and the gender group's 0 to 2 match
        // educationOptions and genderOptions codes, while the salary and experience groups count 0
        // to 6 and 0 to 5 on their own scales.
        ArrayList<GridItemBean> items = new ArrayList<>();
        items.add(new GridItemBean(1, "0", "薪资待遇"));
        items.add(new GridItemBean(0, "0", "不限"));
        items.add(new GridItemBean(0, "1", "3K以下"));
        items.add(new GridItemBean(0, "2", "3k - 6K/月"));
        items.add(new GridItemBean(0, "3", "6K - 10K/月"));
        items.add(new GridItemBean(0, "4", "10K - 16K/月"));
        items.add(new GridItemBean(0, "5", "16K - 20K/月"));
        items.add(new GridItemBean(0, "6", "20K及以上"));
        items.add(new GridItemBean(2, "0", "工作经验"));
        items.add(new GridItemBean(0, "0", "不限"));
        items.add(new GridItemBean(0, "1", "应届生"));
        items.add(new GridItemBean(0, "2", "1-3年"));
        items.add(new GridItemBean(0, "3", "3-5年"));
        items.add(new GridItemBean(0, "4", "5-10年"));
        items.add(new GridItemBean(0, "5", "10年以上"));
        items.add(new GridItemBean(3, "0", "学历"));
        items.add(new GridItemBean(0, "0", "不限"));
        items.add(new GridItemBean(0, "4", "大专"));
        items.add(new GridItemBean(0, "5", "本科"));
        items.add(new GridItemBean(0, "6", "硕士"));
        items.add(new GridItemBean(0, "7", "博士"));
        items.add(new GridItemBean(4, "0", "性别"));
        items.add(new GridItemBean(0, "0", "不限"));
        items.add(new GridItemBean(0, "1", "男"));
        items.add(new GridItemBean(0, "2", "女"));
        return items;
    }

    /**
     * Returns the key of the first entity whose getVal() equals code, or an empty string when none
     * does. For example, getKeyByCode(3, salaryOptions(false)) passes 面议, 1K以下 and the 1000 to
     * 1999 row before returning "2K - 3K/月".
     */
    public static String getKeyByCode(int code, List<DataEntity> options) {
        for (DataEntity entity : options) {
            if (code == entity.getVal()) return entity.getKey();
        }
        return "";
    }

    /**
     * Maps an int to a comma-separated list of schoolTypeOptions codes. For example, 2 returns
     * "211,293,375", the 高中, 初中 and 小学 entries, and 1 returns only 457, the 幼儿园 entry.
     */
    public static String getSchoolTypeCodes(int educationCode) {
        switch (educationCode) {
            case 1:
                return "457";
            case 2:
                return "211,293,375";
            case 3:
                return "177,211,293,375,457,539,571";
            case 4:
                return "177,";
            case 5:
                return "177";
            // Inputs 6 to 10 fall through to one shared result, listing code 571 before 177.
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return "571,177";
            case 11:
                return "539";
            case 12:
                return "571";
            // Input 3 and any value outside 1 to 12 return all seven non-zero schoolTypeOptions
            // codes in list order.
            default:
                return "177,211,293,375,457,539,571";
        }
    }

}
