/*
 * Holds app-wide constants: a debug switch, the external-storage save directory, share texts, the
 * server roots, and the endpoint addresses built from them. The four roots pass through root(),
 * which reads the base.server system property once during class initialization and swaps the fixed
 * host prefix for its value. Each endpoint is then formed by appending a path to ROOT_URL. Static
 * fields are initialized top to bottom, so the roots must be assigned before the endpoint
 * constants that read them, and each endpoint keeps whatever ROOT_URL held at that moment.
 */
package com.obrevik.base;

import android.os.Environment;

/**
 * 静态数据
 **/
public class BaseConfig {
    /**
     * 是否开启调试
     */
    public static final boolean isDebug = false;
    /**
     * 系统根目录
     */
    public static final String SAVE_ROOT = "/km_ziyue";
    /**
     * Unlike the constants above, this is not a compile-time constant, so it is evaluated while
     * the class initializes. Touching any non-constant field here, such as an endpoint, therefore
     * also calls Environment.getExternalStorageDirectory(). Reading isDebug, SAVE_ROOT or
     * APPID_WEIXIN alone is inlined by the compiler and does not initialize the class.
     */
    public static final String save_root = Environment.getExternalStorageDirectory().getAbsolutePath() + SAVE_ROOT;
    /**
     * 微信AppID
     */
    public static final String APPID_WEIXIN = "YOUR_WEIXIN_APP_ID";

    /**
     * These three fields are not passed through root(), so the base.server property leaves them
     * unchanged. Because they are not final, code may reassign them at runtime.
     */
    public static String COMPANY_WEB = "http://web.app.example/#/home" ;              //公司官网地址
    public static String SHARE_TITLE = "好友邀请您加入示例学堂";              //分享网站标题
    public static String SHARE_CONTENT = "示例学堂，产教融合践行者。";              //分享网站内容

    /**
     * The roots are evaluated here, before the endpoint constants below; moving an endpoint above
     * this block would fail to compile as a forward reference, or would concatenate null if the
     * field were qualified with the class name.
     */
    public static String ROOT_IMG =  root("https://app.example/") ;          //图片根地址
    /**
     * This root has no trailing slash, so with base.server set it becomes exactly the property
     * value.
     */
    public static String ROOT_APK =  root("https://app.example") ;             //APK下载根地址
    /**
     * Ends in "id=", so callers form a page address by appending an id value directly after it.
     */
    public static String WEB_URL =  root("https://app.example/api/web_tent?id=") ;  //网页根地址
    /**
     * The endpoints below copy this value once at class load, so reassigning ROOT_URL later does
     * not change any endpoint that was already computed.
     */
    public static String ROOT_URL =  root("https://app.example/api/") ;  //接口根地址

    /**
     * The JVM system property "base.server" (e.g. http://127.0.0.1:8080) points the roots above at
     * another server, such as the stand-in of stubs/server; without it the given address stays.
     */
    private static String root(String given) {
        // The property is read only during static initialization; setting it after BaseConfig has
        // loaded has no effect on the roots.
        String server = System.getProperty("base.server");
        // String.replace substitutes every literal occurrence of the host prefix and keeps the
        // rest, so a root given as prefix plus "/api/" becomes the property value plus "/api/". A
        // property value ending in a slash would therefore produce a double slash.
        return server == null ? given : given.replace("https://app.example", server);
    }

    //接口
    public static final String LOGIN = ROOT_URL + "";
    public static final String BASE_CONFIG = ROOT_URL + "get_config";
    /**
     * The path carries its own nested segments, so the full address is ROOT_URL followed by the
     * entire index.php path, beneath the same /api/ prefix as the others.
     */
    public static final String LOGIN_CODE = ROOT_URL + "index.php/Api/Hr/get_staff_incident";
    public static final String CODE_GET = ROOT_URL + "get_code";
    public static final String CODE_VERIFY = ROOT_URL + "retrieve";
    public static final String REGISTER = ROOT_URL + "register";
    public static final String PSD_RESET = ROOT_URL + "mod_password";
    public static final String CODE_VERIFY_OLD = ROOT_URL + "mod_userinfo_phone_yz";
    public static final String CHANGE_MOBILE = ROOT_URL + "new_userinfo_phone_yz";
    public static final String CHANGE_RESET = ROOT_URL + "people/login/updatePassword";//修改密码

    public static final String CLIENT_GET = ROOT_URL + "get_userinfo";
    /**
     * Several endpoints, this one included, sit under a move_api/ sub-path of ROOT_URL rather than
     * directly under it.
     */
    public static final String CLIENT_SAVE = ROOT_URL + "move_api/update_userinfo";

    public static final String ADV_LIST = ROOT_URL + "carousel_map";
    public static final String CHANGE_PSD = ROOT_URL + "mod_userinfo_password";

    public static final String FILE_UPLOAD = ROOT_URL + "upload";
    /**
     * This differs from FILE_UPLOAD only in its path, so the two resolve to separate server routes
     * under the same root.
     */
    public static final String FILE_UPLOAD2 = ROOT_URL + "Uploads/update";

    public static final String ZIXUN_HOME = ROOT_URL + "selected_information";
    public static final String ZIXUN_LIST = ROOT_URL + "Information_type_list";
    public static final String ZIXUN_TYPE = ROOT_URL + "Information_type";
    public static final String ZIXUN_CLICK = ROOT_URL + "click_nums";
    public static final String ZIXUN_GET = ROOT_URL + "Information_details";

    public static final String ZIXUN_SAVE = ROOT_URL + "zx_collect";//收藏
    public static final String ZIXUN_GUANZHU = ROOT_URL + "zx_follow";//关注
    public static final String ZIXUN_ZAN = ROOT_URL + "zx_fabulous";//资讯点赞
    public static final String ZIXUN_REPLY = ROOT_URL + "add_zx_comment";//资讯回复提交
    public static final String ZIXUN_REPLY_DELETE = ROOT_URL + "del_zx_comment";//资讯回复删除

    public static final String TEACHER_HOME = ROOT_URL + "recommend_tea";
    public static final String TEACHER_LIST = ROOT_URL + "all_tea";
    public static final String TEACHER_GET = ROOT_URL + "all_tea_details";

    public static final String TEACHER_GUANZHU = ROOT_URL + "tea_follow";
    public static final String LIUYAN_ADD = ROOT_URL + "tea_message";
    public static final String LIUYAN_LIST = ROOT_URL + "tea_message_list";

    /**
     * The path is resolved the same way as the other endpoints; the parameters named in the
     * trailing note are not part of the address and must be sent by the caller.
     */
    public static final String ZIXUN_REPLY_ZAN = ROOT_URL + "zx_comment";// comment 评论 attr 赞 z_id 评论id
    public static final String XINGQU_LIST = ROOT_URL + "erLevel_type_list";//兴趣爱好标签列表
    public static final String XINGQU_SAVE = ROOT_URL + "choice_interest_type";//提交兴趣爱好


    public static final String COURSE_TUIJIAN_HOME_LIST = ROOT_URL + "recommend_course";
    public static final String COURSE_ZUIXIN_HOME = ROOT_URL + "news_course";
    public static final String COURSE_ZIYUE_HOME = ROOT_URL + "zy_commonweal";
    public static final String COURSE_WEI_HOME = ROOT_URL + "major_course";
    public static final String COURSE_TUIJIAN_LIST = ROOT_URL + "all_tj_course";
    public static final String COURSE_NEW_LIST = ROOT_URL + "all_news_course";
    public static final String COURSE_ZIYUE_LIST = ROOT_URL + "all_zy_commonweal";
    public static final String WEI_LIST = ROOT_URL + "all_major_course";

    public static final String COURSE_INFOR_FEE = ROOT_URL + "course_details";
    public static final String COURSE_INFOR_FREE = ROOT_URL + "Gy_course_details";
    public static final String COURSE_INFOR_MULU = ROOT_URL + "Course_contents";
    public static final String COURSE_INFOR_MULU_FREE = ROOT_URL + "Gy_course_contents";
    public static final String COURSE_INFOR_REPLY = ROOT_URL + "course_evaluate";
    public static final String COURSE_SAVE = ROOT_URL + "kc_collect";
    public static final String WEI_SAVE = ROOT_URL + "wzy_collect";
    public static final String REPLY_ADD = ROOT_URL + "add_course_evaluate";
    public static final String COUPON_LIST = ROOT_URL + "my_coupon";//优惠券列表
    public static final String COUPON_LIST_ORDER = ROOT_URL + "order_coupon";//订单使用的优惠券

    public static final String YVE_GET = ROOT_URL + "my_balance";//余额和提现金额
    /**
     * This uses the move_api/ sub-path, while YUE_LIST further down uses a path directly under
     * ROOT_URL.
     */
    public static final String YVE_LIST = ROOT_URL + "move_api/interactResultListdetails";//余额明细

    public static final String COUPON_HOME = ROOT_URL + "get_newUser_coupon";//newUser 新用户才有的优惠券优惠券
    public static final String COUPON_HOME_GET =ROOT_URL + "receive_newUser_coupon";//领取优惠券

    public static final String GUANZHU_LIST = ROOT_URL + "my_follow";
    public static final String SCORE_LIST = ROOT_URL + "integral_details";
    public static final String YUE_LIST = ROOT_URL + "balance_detailed";
    public static final String SAVE_AVATAR =ROOT_URL + "mod_userinfo_image";//修改头像
    public static final String SAVE_NAME = ROOT_URL + "mod_userinfo_name";//修改昵称
    public static final String SAVE_SEX = ROOT_URL + "mod_userinfo_sex"; //修改性别
    public static final String ORDER_LIST = ROOT_URL + "order_details_list";
    public static final String ORDER_SAVE = ROOT_URL + "generate_order";
    public static final String ORDER_SAVE_BUY = ROOT_URL + "buy_course";//收藏订单获取signId
    public static final String ORDER_GET = ROOT_URL + "order_details";
    public static final String WEI_INFOR = ROOT_URL + "Wzy_course_details";

    public static final String TYPE_LIST1 = ROOT_URL + "yiLevel_type_list";
    public static final String TYPE_LIST2 = ROOT_URL + "sanLevel_type_list";
    public static final String TYPE_COURSE_LIST = ROOT_URL + "sanLevel_data_list";
    public static final String HOT_SEARCH = ROOT_URL + "hot_search";
    public static final String GONGYI_INFOR_TUIJIAN = ROOT_URL + "Gy_course_details_recommend";
    public static final String TEACHER_COURSE_LIST = ROOT_URL + "tea_course";
    public static final String SEARCH_LIST = ROOT_URL + "home_search";
    public static final String SAVE_BIJI = ROOT_URL + "add_classroom_note";
    public static final String BIJI_LIST = ROOT_URL + "my_note_list";
    public static final String BIJI_COURSE_LIST = ROOT_URL + "note_course";//添加笔记课程列表
    public static final String BIJI_GET = ROOT_URL + "note_details";
    public static final String SAVE_LIST = ROOT_URL + "my_kcwz_collect";
    public static final String MY_FREE_COURSE = ROOT_URL + "my_free_course";
    public static final String MY_FEE_COURSE = ROOT_URL + "my_pay_course";

    public static final String GONGYI_STUDY = ROOT_URL + "study_gy_course";


    /**
     * The two order lists share the move_api/ sub-path and differ only in the final segment.
     */
    public static final String ORDER_COURSE_LIST = ROOT_URL + "move_api/CourseOrderList";//课程订单列表
    public static final String ORDER_GOODS_LIST = ROOT_URL + "move_api/WaresOrderList";//商品订单列表

    public static final String VIDEO_TEST = ROOT_URL + "Lately_study";//是否最近学习
    public static final String VIDEO_TI = ROOT_URL + "Suitang_test";//随堂测试
    public static final String VIDEO_COMPLETED = ROOT_URL + "complete_video_watch";
    public static final String ZUIJIN_STUDY = ROOT_URL + "my_lately_study";
    public static final String ZUIJIN_STUDY_ALL = ROOT_URL + "my_lately_study_list";//我的最近 学习
    public static final String ZUIJIN_REMOVE = ROOT_URL + "my_lately_study_mod";
    public static final String STUDY_DATA1 = ROOT_URL + "my_study_data";
    public static final String STUDY_DATA2 = ROOT_URL + "my_study_statistics";
    public static final String TIKU_COURSE_LIST = ROOT_URL + "type_course";//题库考试课程列表
    public static final String TIKU_GET = ROOT_URL + "library_course_topic";

    public static final String EXAM_GET = ROOT_URL + "course_exam";
    public static final String JIANDA_RESULT = ROOT_URL + "judge_jianda_topic";//提交简答题返回成绩
    public static final String RESULT_SAVE = ROOT_URL + "update_ks_is_adopt";

    public static final String HELP_LIST = ROOT_URL + "help_feedback_list";
    public static final String HELP_ADD = ROOT_URL + "help_feedback";
    public static final String STUDY_TIME = ROOT_URL + "study_time_statistics";//累计学习时长
    public static final String STUDY_TIME_V = ROOT_URL + "study_time_statistics_video";//累计学习视频时长

    /**
     * Like every endpoint here, this is a fixed string, and any query parameters are supplied by
     * the caller.
     */
    public static final String SAVE_VIDEO_PROGRESS = ROOT_URL + "Update_video_study";//保存视频观看进度

    public static final String LOGIN_OUT = ROOT_URL + "go_back";
    public static final String ALI_PAY = ROOT_URL + "app_pay";//支付宝
    public static final String ALI_PAY_CHARGE = ROOT_URL + "balance_recharge";//余额充值支付宝
    public static final String WX_PAY = ROOT_URL + "wx_Apppay";//微信
    public static final String TIXIAN = ROOT_URL + "app_advance";//提现

    public static final String LOGIN_THIRD = ROOT_URL + "login_proving";//别登录
    public static final String NOTICE1 = ROOT_URL + "latestNewsDetails";//最新
    public static final String NOTICE2 = ROOT_URL + "conversation_record";//消息列表
    public static final String UNREAD_GET = ROOT_URL + "latestNewsRead";
    public static final String SHENFEN_SHIMING = ROOT_URL + "identification";//提交身份识别
    public static final String SHENFEN_SHIMING2 = ROOT_URL + "tx_identification";//提现认证身份识别
    public static final String SHENFEN_SHIMING_SAVE = ROOT_URL + "cart_discern";//提交身份识别
    public static final String SHENFEN_SHIMING_GET = ROOT_URL + "see_identification";//获取身份识别
    public static final String JIANGXUEJIN_APPLY = ROOT_URL + "apply_scholarship";//提交奖学金申请
    public static final String MY_XINGQU = ROOT_URL + "study_interest";
    public static final String LOGIN_TEST = ROOT_URL + "is_disconnect";
    public static final String XUESHENG = ROOT_URL + "Study_attestation";//学生认证
    public static final String XUESHENGRZ_LIST = ROOT_URL + "Study_attestation_detail";//学生认证 列表
    public static final String GET_FACEID = ROOT_URL + "get_faceId";
    public static final String GET_SIGN = ROOT_URL + "Generate_sign";// 获取signID
    public static final String FACE_SUCCESS = ROOT_URL + "get_face_reult";//FaceID认证通过
    public static final String ZHUXIAO = ROOT_URL + "log_off";//注销账号
    public static final String BANGDING_WX = ROOT_URL + "binding";//绑定微信
    public static final String UNBANGDING_WX = ROOT_URL + "Unbound";//解绑微信
    public static final String WANSHAN_INFOR = ROOT_URL + "completion_information";//完善个人信息接口

    public static final String FACE_VER = ROOT_URL + "contrast_result";//人脸认证
    /**
     * The note describes values of the response or request, not of the address itself, which is
     * plain ROOT_URL plus the path.
     */
    public static final String NO_BODY = ROOT_URL + "absence";//0缺考 1考试
    public static final String TEST_NO_OK = ROOT_URL + "accumulation_st";//未承考从头开始累计

    public static final String ZHENGSHU_GET = ROOT_URL + "graduation_data";//毕业证书数据
    public static final String VIDEO_TIME_SAVE = ROOT_URL + "get_video_time";//视屏学习时长
    public static final String ZHENGSHU_GET2 = ROOT_URL + "synthetic";//证书申请
    /**
     * Path segments mix letter case as given, and the case is kept exactly in the resulting
     * address.
     */
    public static final String EXAM_ZIGE = ROOT_URL + "is_Examination_qualification";//是否有考试资格 isqualification：0 否 1 是
}
