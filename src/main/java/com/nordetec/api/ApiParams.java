/*
 * Builds one xUtils RequestParams object per backend call, without sending anything. Each static
 * builder joins AppConfig.BASE_URL with an endpoint path, sets a Content-Type header, and copies
 * fields from a model object or its arguments into string body parameters. Most builders also add
 * a timestamp in whole seconds and a token header read from AppPreferences at build time. The
 * login, registration, SMS and password builders add neither. The class keeps no state of its own,
 * so builders can be called in any order, but authenticated ones only carry a useful token once
 * AppPreferences holds one.
 */
package com.nordetec.api;

import com.nordetec.module.AgentOrderRecord;
import com.nordetec.module.BusinessCard;
import com.nordetec.module.Feedback;
import com.nordetec.module.OperationLog;
import com.nordetec.module.Product;
import com.nordetec.module.Program;
import com.nordetec.module.Route;
import com.nordetec.module.Shop;
import com.nordetec.module.ShopCustomer;
import com.nordetec.module.User;
import com.nordetec.utils.AppConfig;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.ValueUtil;

import java.io.File;
import java.io.InputStream;

import org.xutils.http.RequestParams;

/**
 * Has no fields and only static factories. Each call returns a new RequestParams that the caller
 * owns and may change or send without affecting any other request.
 */
public class ApiParams {

     //获取版本信息
    public static RequestParams getVersionInfoParams() {
        // The timestamp is the current time in whole seconds: integer division drops the
        // milliseconds, so 1,234,567 ms becomes 1234. The token is fetched from AppPreferences
        // now, not when the request is sent, so a token changed later is not picked up by params
        // already built.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "sys/versionInfo");
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("Content-Type", "text/json");
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //保存代划占(定金)
    public static RequestParams saveAgentOrderRecordParams(AgentOrderRecord order) {
        // Sends the deposit or order record to the shop-record save endpoint. Fields are copied
        // one to one from AgentOrderRecord, and only recordId is optional.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/shopRecord/saveAgentOrderRecord");
        params.addHeader("Content-Type", "text/json");
        // type and shopId go through String.valueOf without a null check. If either getter returns
        // a null object, the server receives the four-character text "null" rather than a missing
        // field.
        params.addBodyParameter("type", String.valueOf(order.getType()));
        params.addBodyParameter("shopId", String.valueOf(order.getShopId()));
        // recordId is added only when it is present, so a record without one produces a request
        // with no recordId key at all instead of the text "null".
        if(order.getRecordId() != null) {
            params.addBodyParameter("recordId", String.valueOf(order.getRecordId()));
        }
        params.addBodyParameter("aboutMan", order.getAboutMan());
        params.addBodyParameter("payType", order.getPayType());
        params.addBodyParameter("aboutName", order.getAboutName());
        params.addBodyParameter("remark", order.getRemark());
        // achievement and repayment are converted with String.valueOf, so whatever text form their
        // getters' type produces is what the server parses.
        params.addBodyParameter("achievement", String.valueOf(order.getAchievement()));
        params.addBodyParameter("repayment", String.valueOf(order.getRepayment()));
            // nextTime is already a string on the model and is passed through unchanged. Any date
            // formatting has to happen before this builder is called.
            params.addBodyParameter("nextTime", order.getNextTime());
        params.addBodyParameter("imageUrl", order.getImageUrl());
        // ids and values are passed as ready-made strings. Nothing here splits, joins or checks
        // that they line up, so the caller must build both in the format the server expects.
        params.addBodyParameter("ids", order.getIds());
        params.addBodyParameter("values", order.getValues());
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //编辑名片
    public static RequestParams editCardParams(BusinessCard card, Boolean isEdit) {
        // A single editCard endpoint serves both creating and editing a business card. Whether the
        // card id is sent is the only difference built here.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "businessCard/editCard");
        params.addHeader("Content-Type", "text/json");
        // isEdit is a boxed Boolean that is unboxed in this condition, so passing null throws
        // NullPointerException. true adds the card's id; false omits it.
        if(isEdit) {
            params.addBodyParameter("id", String.valueOf(card.getId()));
        }
        params.addBodyParameter("name", card.getName());
        params.addBodyParameter("telephone", card.getTelephone());
        params.addBodyParameter("company", card.getCompany());
        params.addBodyParameter("headImage", card.getHeadImage());
        params.addBodyParameter("bgImage", card.getBgImage());
        params.addBodyParameter("qrCode", card.getQrCode());
        params.addBodyParameter("signature", card.getSignature());
        params.addBodyParameter("companyDesc", card.getCompanyDesc());
            params.addBodyParameter("poster", card.getPoster());
            params.addBodyParameter("templateCode", card.getTemplateCode());
        // empId comes from the logged-in employee stored in AppPreferences, not from the card
        // object. The card is therefore always tied to the current user's id at build time.
        params.addBodyParameter("empId", String.valueOf(AppPreferences.getEmpId()));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }

    //建议反馈
    public static RequestParams feedbackParams(Feedback feedback) {
        // Copies the feedback's image URL, text and telephone straight into the body with no null
        // checks or trimming.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "pub/collectFeedback");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("imgUrl", feedback.getImgUrl());
        params.addBodyParameter("content", feedback.getContent());
        params.addBodyParameter("telephone", feedback.getTelephone());
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //添加客户沟通记录
    public static RequestParams operationLogParams(OperationLog log) {
        // Records one communication entry against a customer and shop. The entry's next-follow-up
        // time and level travel with it.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "customer/addOperationLog");
        params.addHeader("Content-Type", "text/json");
        // customerId and shopId are unguarded. A null id object becomes the text "null" through
        // String.valueOf.
        params.addBodyParameter("customerId", String.valueOf(log.getCustomerId()));
        params.addBodyParameter("shopId", String.valueOf(log.getShopId()));
        params.addBodyParameter("imgUrl", log.getImgUrl());
        params.addBodyParameter("content", log.getContent());
        params.addBodyParameter("nextTime", log.getNextTime());
        // customerType is optional: it is left out when null. customerLevel, below, is always sent
        // as given.
        if(log.getCustomerType() != null) {
            params.addBodyParameter("customerType", String.valueOf(log.getCustomerType()));
        }
        params.addBodyParameter("customerLevel", log.getCustomerLevel());
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //新增产品
    public static RequestParams insertProductParams( Product product) {
        // Creates a product under a type. typeId goes through String.valueOf, while the name, code
        // and image URL are passed as the model's strings.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/insertAttProduct");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("typeId", String.valueOf(product.getTypeId()));
        params.addBodyParameter("productName", product.getProductName());
        params.addBodyParameter("productCode", product.getProductCode());
        // The value from getSymptomIds is sent under the singular key symptomId, in whatever text
        // form String.valueOf gives for its type.
        params.addBodyParameter("symptomId", String.valueOf(product.getSymptomIds()));
        params.addBodyParameter("productImg", product.getProductImg());
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //添加用户疗程或者疗程模板
    public static RequestParams insertProgramParams( Program program) {
        // One endpoint adds both customer courses and course templates. The only field this
        // builder makes conditional is customerId.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/insertProgram");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("symptomId", String.valueOf(program.getSymptomId()));
        params.addBodyParameter("programName", program.getProgramName());
        params.addBodyParameter("productList", program.getProductList());
        // customerId is sent only when non-null. Without it the request carries the program fields
        // and type but no customer.
        if(program.getCustomerId() != null) {
            params.addBodyParameter("customerId", String.valueOf(program.getCustomerId()));
        }
        params.addBodyParameter("usage", program.getUsage());
        params.addBodyParameter("notes", program.getNotes());
        params.addBodyParameter("type", String.valueOf(program.getType()));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //安排路线(新增或修改)
    public static RequestParams saveRouteParams(Route route,Boolean isEdit) {
        // The path is chosen by isEdit. For example, isEdit true yields BASE_URL +
        // "agent/att/updateRoute" and false yields BASE_URL + "agent/att/insertRoute". A null
        // isEdit throws NullPointerException on unboxing before anything else runs.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + (isEdit?"agent/att/updateRoute":"agent/att/insertRoute"));
        params.addHeader("Content-Type", "text/json");
        if(isEdit) { //编辑时需要传id
            params.addBodyParameter("id", String.valueOf(route.getId()));
        }
        params.addBodyParameter("title", route.getTitle());
        // shopId is optional for a route. A null shop leaves the key out, while title, start and
        // end times and remark are always added.
        if(route.getShopId() != null) {
            params.addBodyParameter("shopId", String.valueOf(route.getShopId()));
        }
        params.addBodyParameter("startTime", route.getStartTime());
        params.addBodyParameter("endTime", route.getEndTime());
        params.addBodyParameter("remark",  route.getRemark());
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //店铺列表
    public static RequestParams agentShopListParams(Shop shop, String searchMode, Integer pageNum) {
        // Requests one page of the agent's shops, optionally filtered by name and status.
        RequestParams params = new RequestParams(AppConfig.BASE_URL +"agent/shopRecord/agentShopList");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("shopName", shop.getShopName());
        // The caller's searchMode string is sent under the key sort, exactly as given.
        params.addBodyParameter("sort", searchMode);
        // status is added only when set, so a Shop with a null status asks for the list without a
        // status filter.
        if(shop.getStatus() != null) {
            params.addBodyParameter("status", String.valueOf(shop.getStatus()));
        }
        // pageNum is not checked. A null Integer is sent as the text "null".
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //添加店铺/修改店铺
    public static RequestParams editShopParams(Shop shop, boolean isEdit) {
        // Adding and editing a shop both post to agentEditShop. The only difference built here is
        // whether shopId is included.
        RequestParams params = new RequestParams(AppConfig.BASE_URL +"agent/shop/agentEditShop");
        params.addHeader("Content-Type", "text/json");
        // isEdit is a primitive boolean here, unlike the boxed Boolean in the sibling builders, so
        // this check cannot throw on unboxing.
        if(isEdit) {
            params.addBodyParameter("shopId", String.valueOf(shop.getShopId()));
        }
        params.addBodyParameter("empId", String.valueOf(shop.getStatusFlag()));
        // adviserNum, beauticianNum and status are converted without null checks. Unlike the list
        // builder, every field is sent, with null objects becoming the text "null".
        params.addBodyParameter("adviserNum", String.valueOf(shop.getAdviserNum()));
        params.addBodyParameter("beauticianNum", String.valueOf(shop.getBeauticianNum()));
        params.addBodyParameter("area", shop.getArea());
        params.addBodyParameter("shopName",  shop.getShopName());
        params.addBodyParameter("address", shop.getAddress());
        params.addBodyParameter("status", String.valueOf(shop.getStatus()));
        params.addBodyParameter("nextTime", shop.getNextTime());
        params.addBodyParameter("imgUrl", shop.getImgUrl());
        params.addBodyParameter("remark", shop.getRemark());
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //添加用户/编辑用户
    //flag为true时将客户置为无效
    public static RequestParams saveOrUpdateCustomerParams(ShopCustomer customer, Boolean isEdit,Boolean flag) {
        // One endpoint saves new customers and updates existing ones. isEdit controls the id, and
        // flag controls the invalidation marker.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "customer/saveOrUpdate");
        params.addHeader("Content-Type", "text/json");
        // Both isEdit and flag are boxed Booleans unboxed in conditions, so either being null
        // throws NullPointerException. Callers must pass true or false.
        if(isEdit) {
            params.addBodyParameter("id", String.valueOf(customer.getId()));
        }
        params.addBodyParameter("shopId", String.valueOf(customer.getShopId()));
        params.addBodyParameter("customerName", customer.getCustomerName());
        params.addBodyParameter("sex", customer.getSex());
        params.addBodyParameter("customerCode", customer.getCustomerCode());
        params.addBodyParameter("telephone", customer.getTelephone());
        params.addBodyParameter("remark", customer.getRemark());
        params.addBodyParameter("age", customer.getAge());
        // customerType is always sent here, unlike in operationLogParams and
        // agentCustomerListParams, where a null type is left out.
        params.addBodyParameter("customerType", String.valueOf(customer.getCustomerType()));
        params.addBodyParameter("customerLevel", customer.getCustomerLevel());
        params.addBodyParameter("nextTime", customer.getNextTime());
        params.addBodyParameter("imgUrl", customer.getImgUrl());
        // Only a true flag adds isValid, and always as "0". A false flag sends no isValid at all,
        // so this builder never sets any other value for it.
        if(flag) {
            params.addBodyParameter("isValid", String.valueOf(0));
        }
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //客户列表
    public static RequestParams agentCustomerListParams(ShopCustomer customer, String sort, Integer pageNum) {
        // Requests one page of the agent's customers, filtered by type, level and name.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/customer/agentCustomerList");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        // customerType is an optional filter that is left out when null. customerLevel and
        // customerName are added as they are, even if empty.
        if(customer.getCustomerType() != null) {
            params.addBodyParameter("customerType", String.valueOf(customer.getCustomerType()));
        }
        params.addBodyParameter("customerLevel", customer.getCustomerLevel());
        params.addBodyParameter("customerName", customer.getCustomerName());
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //完善个人信息
    public static RequestParams perfectEmpParams(User user) {
        // The server's field names differ from the User getters. headImage is sent as imgUrl, name
        // as empName, phone as telephone and remark as signature.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "emp/perfectEmp");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("imgUrl", user.getHeadImage());
        params.addBodyParameter("empName", user.getName());
        // sex goes through String.valueOf, so its text form depends on the getter's type. A null
        // object becomes "null".
        params.addBodyParameter("sex", String.valueOf(user.getSex()));
        params.addBodyParameter("telephone", user.getPhone());
        params.addBodyParameter("companyType", user.getCompanyType());
        params.addBodyParameter("majorBusiness", user.getMajorBusiness());
        params.addBodyParameter("signature", user.getRemark());
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //上传图片
    public static RequestParams picSaveParams(InputStream inputStream, File file) {
        // Uploads one image as a multipart form. This is the only builder that does not use the
        // text/json header value.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "pub/picSave");
        params.addHeader("Content-Type", "image/jpg");
        // Multipart mode is switched on before the file part is added, so the stream is sent as a
        // form part together with the timestamp field.
        params.setMultipart(true);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // Only the File's name is used, as the uploaded filename. The bytes come from inputStream
        // with content type image/jpg. The stream is not read or closed here, so it must stay open
        // until the request has been sent.
        params.addBodyParameter("imgFile", inputStream,"image/jpg",file.getName());
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //用户信息
    public static RequestParams agentCustomerDetailParams(Integer id) {
        // Fetches one customer's details. The id argument is sent under the key customerId.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/customer/agentCustomerDetail");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("customerId", String.valueOf(id));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询疗程
    public static RequestParams findCustProgramByCustIdParams(Integer customerId, Integer pageNum) {
        // Pages through the courses of one customer. Both arguments go through String.valueOf
        // without null checks.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/findCustProgramByCustId");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("customerId", String.valueOf(customerId));
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询沟通日志
    /**
     *
     * @param pageNum 页数
     * @param isToday 是否为当天
     * @param cutomerId 为null时不按客户查询
     */
    public static RequestParams operaLogListParams(Integer pageNum, Integer isToday, Integer cutomerId) {
        // Pages through communication logs. isToday is passed as a number, so the caller must use
        // whatever values the server accepts for it.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "customer/operaLogList");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("isToday", String.valueOf(isToday));
        // customerId is added only when non-null, which turns a per-customer query into an
        // all-logs query for the same page.
        if(cutomerId!=null) {
            params.addBodyParameter("customerId", String.valueOf(cutomerId));
        }
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询我的类型下面的所有产品(productName可传可不传)
    public static RequestParams findProductByTypeIdParams( Integer typeId,  Integer pageNum, String productName) {
        // Pages through the products of one type. productName is added without a null check,
        // unlike the guarded optional fields in other builders.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/findProductByTypeId");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("typeId", String.valueOf(typeId));
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("productName", productName);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询日志记录/业绩战绩
    public static RequestParams agentShopRecordListParams( Integer type, Integer pageNum,String searchMode,String month) {
        // Shares the agentShopRecordList endpoint with two other builders. This one adds the sort
        // mode and month but no shopId.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/shopRecord/agentShopRecordList");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("sort", searchMode);
        params.addBodyParameter("month", month);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //设置用户预约时间
    public static RequestParams appointCustomerParams(Integer customerId, String appointTime) {
        // Sets an appointment time for a customer. appointTime is passed as the caller's string,
        // with no parsing or formatting here.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/customer/appointCustomer");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("customerId", String.valueOf(customerId));
        params.addBodyParameter("appointTime", appointTime);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //短信验证码发送
    public static RequestParams sendValidMessageParams(String mobilePhone) {
        // The SMS send request carries only the telephone number. There is no token header and no
        // timestamp, so it can be built before anyone has logged in.
        RequestParams params = new RequestParams( AppConfig.BASE_URL + "index/sendValidMessage");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("telephone", mobilePhone);
        return params;
    }
    //更改密码
    public static RequestParams updatePwdParams(String password, Integer empId) {
        // Changes the password for the given empId without a token or timestamp. Which employee is
        // affected depends entirely on the empId argument.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "index/updatePwd");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("newPassword", password);
        params.addBodyParameter("empId", String.valueOf(empId));
        return params;
    }
    //校验短信验证码
    public static RequestParams checkValidMessageParams(String mobilePhone, String validCode) {
        // Sends the phone number with the code the user typed so the server can check them
        // together. Like the send request, it has no token.
        RequestParams params = new RequestParams( AppConfig.BASE_URL + "index/checkValidMessage");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("telephone", mobilePhone);
        params.addBodyParameter("validCode", validCode);
        return params;
    }
    //查询我的自定义症状库
    public static RequestParams findMySymptomParams() {
        // Asks for the current user's own symptom list. Only the timestamp and token identify the
        // request.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/findMySymptom");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //添加路线
    public static RequestParams insertRouteParams(Route route,  Boolean isEdit) {
        // Unlike saveRouteParams, this always posts to agent/route/insertRoute. Editing is
        // expressed only by adding the route id.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/route/insertRoute");
        params.addHeader("Content-Type", "text/json");
        if(isEdit) {
            params.addBodyParameter("id", String.valueOf(route.getId()));
        }
        // shopId and customerId are both sent unconditionally. A null id object becomes the text
        // "null".
        params.addBodyParameter("shopId", String.valueOf(route.getShopId()));
        params.addBodyParameter("customerId", String.valueOf(route.getCustomerId()));
        params.addBodyParameter("eventType", route.getEventType());
        params.addBodyParameter("routeTime", route.getRouteTime());
        // getFlag() must not return null, or intValue() throws NullPointerException. Only a flag
        // of 1 adds routePeople; for example, flag 0 sends no routePeople but still sends flag
        // "0".
        if(route.getFlag().intValue() == 1) {
        params.addBodyParameter("routePeople", route.getRoutePeople());
        }
        params.addBodyParameter("flag", String.valueOf(route.getFlag()));
        params.addBodyParameter("remark",  route.getRemark());
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //店铺详细信息
    public static RequestParams agentShopDetailParams(Integer shopId) {
        // Fetches one shop's details by shopId.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/shop/agentShopDetail");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("shopId", String.valueOf(shopId));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //删除患者
    public static RequestParams delCustomerParams(Integer id, Integer shopId) {
        // Deletes a customer. Both the customer id and its shopId are sent, each through
        // String.valueOf.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "customer/delCustomer");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("id", String.valueOf(id));
        params.addBodyParameter("shopId", String.valueOf(shopId));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询日志记录/业绩战绩,shopId可传可不传
    public static RequestParams agentShopRecordListByShopParams( Integer type, Integer pageNum, Integer shopId) {
        // Uses the same record-list endpoint as agentShopRecordListParams but filters by shop
        // instead of by month and sort. A null shopId leaves the filter out.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/shopRecord/agentShopRecordList");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        if(shopId != null) {
            params.addBodyParameter("shopId", String.valueOf(shopId));
        }
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //设置店铺预约时间
    public static RequestParams appointShopParams(Integer shopId,String appointTime) {
        // Sets an appointment time for a shop. It mirrors appointCustomerParams with shopId in
        // place of customerId.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/shop/appointShop");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("shopId", String.valueOf(shopId));
        params.addBodyParameter("appointTime", appointTime);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //登录
    public static RequestParams agentLoginParams(String mobilePhone) {
        // Login sends only the telephone number, with no token or timestamp.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "index/agentLogin");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("telephone", mobilePhone);
        return params;
    }
    //添加团队成员
    public static RequestParams addTeamMemberParams(String empIds, Integer shopId) {
        // Adds members to a shop's team. Unlike most builders, no id here goes through
        // String.valueOf, because the ids arrive as a prepared string.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "shop/addTeamMember");
        params.addHeader("Content-Type", "text/json");
        // The server field empId takes the chosen members' ids, comma-separated.
        params.addBodyParameter("empId", empIds);
        // shopId is converted with String.valueOf without a null check.
        params.addBodyParameter("shopId", String.valueOf(shopId));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询知识库主题
    public static RequestParams getAllKnowledgeParams() {
        // Lists all knowledge-base topics. Only the timestamp and token identify the request.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/getAllKnowledge");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询路线详情
    public static RequestParams  findRouteByIdParams(Integer id) {
        // Fetches one route by its id.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/findRouteById");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("id", String.valueOf(id));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询某个主题的知识库文章列表
    public static RequestParams knowledgeArticleListParams(Integer knowledgeId,Integer pageNum) {
        // Pages through the articles of one knowledge topic. Both values are sent through
        // String.valueOf.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/knowledgeArticleList");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("knowledgeId", String.valueOf(knowledgeId));
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询平台客户所有疗程
    public static RequestParams findAllCustomerProgramParams(Integer pageNum, String programName) {
        // The programName argument is sent under the key program, not programName. A null name is
        // added as is.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/findAllCustomerProgram");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("program", programName);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //注册
    public static RequestParams agentRegisterParams(String mobilePhone) {
        // Registration, like login, sends only the telephone number and no token.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "index/agentRegister");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("telephone", mobilePhone);
        return params;
    }
    //按月查询定金记录
    public static RequestParams monthShopRecordListParams( String month,Integer pageNum) {
        // A third builder for agentShopRecordList. It fixes type to 1 and adds month and page,
        // with no sort or shop filter.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/shopRecord/agentShopRecordList");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("month", month);
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("type", String.valueOf(1));//定金查询
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //获取个人信息
    public static RequestParams getEmpInfoParams() {
        // Fetches the logged-in employee's profile. The employee is identified only by the token.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "emp/getEmpInfo");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询详细订单信息
    public static RequestParams agentOrderDetailParams(Integer recordId) {
        // Fetches one order record by recordId.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/shopRecord/agentOrderDetail");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("recordId", String.valueOf(recordId));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询笔记回复列表
    public static RequestParams findNoteParams(Integer articleId,Integer pageNum) {
        // Pages through the notes or replies under one article.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/findNote");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("articleId", String.valueOf(articleId));
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询我的方案
    public static RequestParams findAllMyProgramParams(Integer pageNum, String programName) {
        // Like findAllCustomerProgramParams, this sends the name under the key program, but to the
        // findAllMyProgram endpoint.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/findAllMyProgram");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("program", programName);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //添加产品类目
    public static RequestParams insertProductTypeParams(String typeName) {
        // Creates a product category from its name alone.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/insertProductType");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("typeName", typeName);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //获取广告页图片地址
    public static RequestParams getBannerParams() {
        // Fetches the banner image data. The request carries no parameters beyond the timestamp
        // and token.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "param/getBanner");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询当前店铺的患者列表
    public static RequestParams findMyCustomByShopIdParams(Integer shopId) {
        // Lists the customers of one shop. shopId is unguarded, so a null becomes "null".
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/findMyCustomByShopId");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("shopId", String.valueOf(shopId));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //写笔记
    public static RequestParams insertNoteParams(Integer articleId, String content) {
        // Posts a note against an article. The content string is sent exactly as given.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/insertNote");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("articleId", String.valueOf(articleId));
        params.addBodyParameter("content", content);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询所有产品类别
    public static RequestParams findAllProductTypeParams(String typeName){
        // typeName is passed as a name filter, without a null or blank check.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/findAllProductType");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("typeName", typeName);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //获取首页列表
    public static RequestParams getSelectedListParams() {
        // Fetches the home-page list. It carries only the timestamp and token.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "param/getSelectedList");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询症状库下的产品
    public static RequestParams findAttProductBySymParams(Integer attSymtomId) {
        // The argument attSymtomId is sent under the key symptomId.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/findAttProductBySym");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("symptomId", String.valueOf(attSymtomId));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //按条件获取路线
    /**
     *
     * @param id 路线id，为null时不传
     * @param time 日期，为空时不传
     */
    public static RequestParams getRouteByParmParams(Integer id, String time) {
        // Both filters are optional, so calling it with a null id and a blank time sends only the
        // timestamp and token.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/route/getRouteByParm");
        params.addHeader("Content-Type", "text/json");
        if(id !=null) {
            params.addBodyParameter("id", String.valueOf(id));
        }
        // time is added only when ValueUtil.isBlankOrNull(time) returns false, so null and blank
        // dates are treated alike and left out.
        if(!ValueUtil.isBlankOrNull(time)) {
            params.addBodyParameter("time", time);
        }
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询模糊症状库列表
    public static RequestParams findAdminSymptomParams(String symptomName) {
        // Searches the platform symptom list by a partial name. symptomName is passed unchecked.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/findAdminSymptom");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("symptomName", symptomName);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询治疗方案详情
    public static RequestParams findMyProgramDetailParams( Integer programId) {
        // Fetches one program's details by programId.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/findMyProgramDetail");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("programId", String.valueOf(programId));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //添加自定义症状库
    public static RequestParams insertMySymptomParams(String symptomName) {
        // Adds a symptom to the user's own list under the given name.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/insertMySymptom");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("symptomName", symptomName);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //删除自定义疗程模板
    public static RequestParams deleteProgramParams(Integer programId) {
        // programId is sent under the plain key id.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/deleteProgram");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("id", String.valueOf(programId));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询平台症状详情
    public static RequestParams findSymptomByNameParams(String symptomName) {
        // Looks up one platform symptom by its name rather than by an id.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/findSymptomByName");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("symptomName", symptomName);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //查询症状以及下边的笔记
    public static RequestParams findSymoptomAndNoteParams(Integer symptomId) {
        // Fetches a symptom together with its notes, by symptomId.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/att/findSymoptomAndNote");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("symptomId", String.valueOf(symptomId));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //公司成员搜索
    public static RequestParams memberForCompanyParams(String empName) {
        // Searches colleagues in the same company by employee name.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "emp/memberForCompany");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("empName", empName);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //删除店铺
    public static RequestParams deleteShopParams(Integer shopId) {
        // Deletes one shop by shopId.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/shop/deleteShop");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("shopId", String.valueOf(shopId));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //收益
    public static RequestParams profitDataParams(String month) {
        // Requests profit data for one month. The month string is sent exactly as the caller
        // formats it.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "home/profitData");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("month", month);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //路程列表
    public static RequestParams getAllRouteParams(Integer pageNum) {
        // Pages through all of the user's routes.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "agent/route/getAllRoute");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //名片详情（填充模板）
    public static RequestParams fillTemplateParams( String templateCode) {
        // Fills a business-card template identified only by templateCode.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "businessCard/fillTemplate");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("templateCode", templateCode);
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //知识文章列表
    public static RequestParams getArticleListParams( Integer pageNum) {
        // Pages through the general article list.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "param/getArticleList");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
    //名片列表
    public static RequestParams myCardListParams( Integer empId) {
        // Lists the business cards of the given empId. Unlike editCardParams, the employee comes
        // from the argument, not from AppPreferences.
        RequestParams params = new RequestParams(AppConfig.BASE_URL + "businessCard/myCardList");
        params.addHeader("Content-Type", "text/json");
        params.addBodyParameter("empId", String.valueOf(empId));
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addHeader("token", AppPreferences.getToken());
        return params;
    }
}
