// Stand-in for the app's company backend: one handler per path family of ApiParams, the html/
// pages the app's WebViews open, and the stored files and images they link to.
package com.nordetec.stubserver;

import com.nordetec.stubserver.StubServer.Fail;
import com.nordetec.stubserver.StubServer.Raw;
import com.nordetec.stubserver.StubServer.Req;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

final class Api {
    private static final int SIZE = 10;
    private static final Set<String> OPEN = new HashSet<String>(Arrays.asList("index/agentLogin", "index/sendValidMessage",
            "index/checkValidMessage", "index/agentRegister", "index/updatePwd", "sys/versionInfo"));
    private static final Set<String> FAMILIES = new HashSet<String>(Arrays.asList("sys", "index", "emp", "shop", "param", "home", "pub",
            "agent/customer", "customer", "agent/shop", "agent/shopRecord", "agent/att", "agent/route", "businessCard"));
    private final StubServer db;
    private final Random random = new Random();

    Api(StubServer db) {
        this.db = db;
    }

    Object handle(Req r) {
        String path = r.path;
        if (path.startsWith("files/") || path.startsWith("img/")) return file(path);
        if (path.startsWith("html/")) return html(r, path.substring(5));
        int cut = path.lastIndexOf('/');
        String family = cut < 0 ? "" : path.substring(0, cut);
        String op = path.substring(cut + 1);
        if (!FAMILIES.contains(family)) throw new Fail(404, "no such path: " + path);
        if (!OPEN.contains(path)) {
            Integer id = r.token == null ? null : db.tokens.get(r.token);
            if (id == null) throw new Fail(6, "登录已失效，请重新登录");
            r.me = find("agent", id);
        }
        if (family.equals("sys") || family.equals("index")) return index(r, op);
        if (family.equals("emp") || family.equals("shop")) return emp(r, op);
        if (family.equals("param") || family.equals("home") || family.equals("pub")) return common(r, op);
        if (family.equals("agent/customer") || family.equals("customer")) return customer(r, op);
        if (family.equals("agent/shop") || family.equals("agent/shopRecord")) return shop(r, op);
        if (family.equals("agent/att")) return att(r, op);
        if (family.equals("agent/route")) return route(r, op);
        return card(r, op);
    }

    private Object index(Req r, String op) {
        String phone = r.s("telephone");
        switch (op) {
            case "versionInfo": {
                Map<String, Object> v = new LinkedHashMap<String, Object>(t("version").get(0));
                String forced = System.getProperty("stub.version");
                if (forced != null && !forced.trim().isEmpty()) v.put("version", Integer.valueOf(forced.trim()));
                return v;
            }
            case "sendValidMessage": {
                need(phone != null && phone.matches("1\\d{10}"), "请输入正确的手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                db.codes.put(phone, code);
                db.sentCodes.put(phone, code);
                System.out.println("[SMS] to " + phone + ": 验证码 " + code);
                return null;
            }
            case "checkValidMessage": {
                String code = r.s("validCode");
                need(phone != null && code != null && code.equals(db.codes.get(phone)), "验证码错误");
                db.codes.remove(phone);
                db.verified.add(phone);
                return null;
            }
            case "agentLogin": {
                Integer byToken = phone == null ? null : db.tokens.get(phone);
                if (byToken != null) return user(find("agent", byToken));
                if (phone != null && !phone.matches("1\\d{10}")) throw new Fail(6, "登录已失效，请重新登录");
                need(phone != null && db.verified.contains(phone), "请先获取并验证短信验证码");
                Map<String, Object> a = agentByPhone(phone);
                if (a == null) throw new Fail(104, "该手机号尚未注册");
                db.verified.remove(phone);
                final Object id = a.get("id");
                db.tokens.values().removeIf(v -> eq(v, id));
                db.tokens.put(UUID.randomUUID().toString().replace("-", ""), (Integer) id);
                return user(a);
            }
            case "agentRegister": {
                need(phone != null && db.verified.contains(phone), "请先验证手机号");
                need(agentByPhone(phone) == null, "该手机号已注册");
                return user(add("agent", m("companyId", t("company").get(0).get("id"), "name", "用户名未设置", "phone", phone, "sex", 0, "role", "经纪人")));
            }
            case "updatePwd": {
                Map<String, Object> a = find("agent", r.i("empId"));
                need(a != null, "用户不存在");
                String pw = r.s("newPassword");
                need(pw != null && pw.length() >= 6 && pw.length() <= 15, "密码长度为6-15位");
                a.put("password", pw);
                return null;
            }
            default:
                throw new Fail(404, "no such path: " + r.path);
        }
    }

    private Object emp(Req r, String op) {
        Map<String, Object> me = r.me;
        switch (op) {
            case "getEmpInfo": {
                Map<String, Object> u = user(me);
                Map<String, Object> d = new LinkedHashMap<String, Object>(u);
                d.put("userInfo", u);
                d.put("userJson", u);
                return d;
            }
            case "perfectEmp":
                set(r, me, "imgUrl:headImage empName:name telephone companyType majorBusiness signature", "sex", "");
                return user(me);
            case "memberForCompany": {
                final String q = r.s("empName");
                return pageOf(where("agent", a -> eq(a.get("companyId"), me.get("companyId"))
                        && (like(a.get("name"), q) || like(a.get("phone"), q))).stream().map(this::member).collect(Collectors.toList()), 1, 1000);
            }
            case "addTeamMember": {
                Map<String, Object> shop = mine(r, "shop", r.i("shopId"), "美容院");
                List<Object> members = list(shop.get("members"));
                for (String key : csv(r.s("empId"))) {
                    Map<String, Object> a = find("agent", key);
                    if (a == null) a = agentByPhone(key);
                    need(a != null && eq(a.get("companyId"), me.get("companyId")), "成员不存在");
                    if (!members.contains(a.get("id"))) members.add(a.get("id"));
                }
                return null;
            }
            default:
                throw new Fail(404, "no such path: " + r.path);
        }
    }

    private Object common(Req r, String op) {
        switch (op) {
            case "getBanner":
                return m("bannerInfo", t("banner"));
            case "getSelectedList":
                return m("selectedList", views(where("article", a -> Boolean.TRUE.equals(a.get("selected"))), this::article));
            case "getArticleList":
                return pageOf(views(newest(where("article", a -> a.get("knowledgeId") == null)), this::article), r.page(), SIZE);
            case "profitData":
                return profit(r);
            case "picSave": {
                String key = r.files.containsKey("imgFile") ? "imgFile" : r.files.isEmpty() ? null : r.files.keySet().iterator().next();
                need(key != null && r.files.get(key).length > 0, "请选择图片");
                String name = ++db.seq + "_" + String.valueOf(r.fileNames.get(key)).replaceAll("[^A-Za-z0-9._-]", "_");
                String lower = name.toLowerCase();
                String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif" : "image/jpeg";
                db.files.put(name, new Raw(200, type, r.files.get(key)));
                return r.base + "files/" + name;
            }
            case "collectFeedback":
                need(r.s("imgUrl") != null || r.s("content") != null, "请填写反馈内容");
                return add("feedback", set(r, m("empId", r.me.get("id")), "imgUrl content telephone", "", ""));
            default:
                throw new Fail(404, "no such path: " + r.path);
        }
    }

    private Object customer(Req r, String op) {
        switch (op) {
            case "agentCustomerList": {
                final Integer type = r.i("customerType");
                final String level = r.s("customerLevel");
                final String name = r.s("customerName");
                List<Map<String, Object>> l = newest(customers(r, c -> (type == null || type == 0 || eq(c.get("customerType"), type))
                        && like(c.get("customerLevel"), level) && (like(c.get("customerName"), name) || like(c.get("telephone"), name))));
                return m("page", pageOf(views(l, this::customerView), r.page(), SIZE));
            }
            case "agentCustomerDetail": {
                final Map<String, Object> c = mine(r, "customer", r.i("customerId"), "会员");
                return m("customerInfo", customerView(c), "countProgram", where("program", p -> eq(p.get("customerId"), c.get("id"))).size(),
                        "countLog", where("log", l -> eq(l.get("customerId"), c.get("id"))).size());
            }
            case "appointCustomer": {
                Map<String, Object> c = mine(r, "customer", r.i("customerId"), "会员");
                need(r.s("appointTime") != null, "请选择预约时间");
                c.put("nextTime", r.s("appointTime"));
                return customerView(c);
            }
            case "saveOrUpdate": {
                Integer id = r.i("id");
                Map<String, Object> c = id == null ? m("empId", r.me.get("id"), "isValid", 1) : mine(r, "customer", id, "会员");
                need(id != null || r.s("customerName") != null, "请填写会员姓名");
                Integer shopId = r.i("shopId");
                if (shopId != null && shopId != 0) mine(r, "shop", shopId, "美容院");
                set(r, c, "customerName sex customerCode telephone remark age customerLevel nextTime imgUrl", "shopId customerType isValid", "");
                return customerView(id == null ? add("customer", c) : c);
            }
            case "delCustomer":
                t("customer").remove(mine(r, "customer", r.i("id"), "会员"));
                return null;
            case "addOperationLog": {
                Map<String, Object> c = mine(r, "customer", r.i("customerId"), "会员");
                need(r.s("content") != null, "请填写沟通内容");
                Map<String, Object> log = set(r, m("empId", r.me.get("id"), "customerId", c.get("id"), "shopId", c.get("shopId")),
                        "imgUrl content nextTime customerLevel", "customerType", "");
                set(r, c, "nextTime customerLevel", "customerType", "");
                return logView(add("log", log), 0, 0);
            }
            case "operaLogList": {
                final Integer customerId = r.i("customerId");
                final boolean onlyToday = eq(r.i("isToday"), 1);
                final String today = now().substring(0, 10);
                List<Map<String, Object>> all = mine(r, "log");
                int todayNum = (int) all.stream().filter(l -> String.valueOf(l.get("createTime")).startsWith(today)).count();
                List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> log : newest(all)) {
                    if ((customerId == null || eq(log.get("customerId"), customerId))
                            && (!onlyToday || String.valueOf(log.get("createTime")).startsWith(today))) {
                        l.add(logView(log, todayNum, all.size()));
                    }
                }
                return pageOf(l, r.page(), SIZE);
            }
            default:
                throw new Fail(404, "no such path: " + r.path);
        }
    }

    private Object shop(final Req r, String op) {
        switch (op) {
            case "agentShopList": {
                final String name = r.s("shopName");
                final Integer status = r.i("status");
                String sort = r.s("sort");
                List<Map<String, Object>> l = views(newest(where("shop", s -> owned(r, s) && like(s.get("shopName"), name)
                        && (status == null || eq(s.get("status"), status)))), this::shopView);
                if (sort != null) {
                    Comparator<Map<String, Object>> by = Comparator.comparing(s -> (BigDecimal) s.get("achievement"));
                    l.sort("ASC".equalsIgnoreCase(sort) ? by : by.reversed());
                }
                return m("page", pageOf(l, r.page(), SIZE), "mapSql", "");
            }
            case "agentEditShop": {
                Integer id = r.i("shopId");
                Map<String, Object> s = id == null ? m("empId", r.me.get("id"), "members", new ArrayList<Object>()) : mine(r, "shop", id, "美容院");
                need(id != null || r.s("shopName") != null, "请填写美容院名称");
                set(r, s, "area shopName address nextTime imgUrl remark", "adviserNum beauticianNum status", "");
                return shopView(id == null ? add("shop", s) : s);
            }
            case "agentShopDetail":
                return shopDetail(r, mine(r, "shop", r.i("shopId"), "美容院"));
            case "appointShop": {
                Map<String, Object> s = mine(r, "shop", r.i("shopId"), "美容院");
                need(r.s("appointTime") != null, "请选择预约时间");
                s.put("nextTime", r.s("appointTime"));
                return shopView(s);
            }
            case "deleteShop":
                t("shop").remove(mine(r, "shop", r.i("shopId"), "美容院"));
                return null;
            case "agentShopRecordList": {
                final Integer type = r.i("type");
                final Integer shopId = r.i("shopId");
                final String month = month(r.s("month"));
                String sort = r.s("sort");
                List<Map<String, Object>> l = views(newest(where("record", x -> owned(r, x) && (type == null || eq(x.get("type"), type))
                        && (shopId == null || eq(x.get("shopId"), shopId))
                        && (month == null || month.equals(month(String.valueOf(x.get("createTime"))))))), this::recordView);
                if (sort != null) {
                    Comparator<Map<String, Object>> by = Comparator.comparing((Map<String, Object> x) -> String.valueOf(x.get("createTime"))).thenComparing(x -> dec(x.get("id")));
                    l.sort("ASC".equalsIgnoreCase(sort) ? by : by.reversed());
                }
                return m("page", slice(l, r.page(), SIZE));
            }
            case "saveAgentOrderRecord":
                return saveRecord(r);
            case "agentOrderDetail": {
                Map<String, Object> rec = mine(r, "record", r.i("recordId"), "订单");
                Map<String, Object> parent = eq(rec.get("type"), 2) ? find("record", rec.get("recordId")) : rec;
                Map<String, Object> d = recordView(rec);
                d.put("recordInfo", recordView(parent));
                List<Object> payments = new ArrayList<Object>();
                for (Map<String, Object> c : children(parent)) {
                    payments.add(m("id", c.get("id"), "shopId", c.get("shopId"), "shopName", nameOf("shop", c.get("shopId"), "shopName"),
                            "payType", c.get("payType"), "repayment", c.get("repayment"), "imageUrl", c.get("imageUrl"), "createTime", c.get("createTime")));
                }
                d.put("repaymentList", payments);
                List<Object> products = new ArrayList<Object>();
                for (Object o : list(parent.get("items"))) {
                    Map<String, Object> p = find("product", map(o).get("id"));
                    if (p != null) products.add(with(productView(p), "buyNum", map(o).get("buyNum")));
                }
                d.put("productList", products);
                return d;
            }
            default:
                throw new Fail(404, "no such path: " + r.path);
        }
    }

    private Object saveRecord(Req r) {
        Integer type = r.i("type");
        need(type != null && (type == 1 || type == 2), "记录类型不正确");
        Map<String, Object> rec = set(r, m("empId", r.me.get("id"), "type", type, "isValid", 1),
                "aboutMan payType aboutName remark nextTime imageUrl", "", "achievement repayment");
        Map<String, Object> shop;
        if (type == 2) {
            Map<String, Object> parent = mine(r, "record", r.i("recordId"), "订单");
            need(eq(parent.get("type"), 1), "只能对订单回款");
            BigDecimal paid = (BigDecimal) rec.get("repayment");
            need(paid != null && paid.signum() > 0, "请填写回款金额");
            need(debt(parent).compareTo(paid) >= 0, "回款金额不能大于欠款");
            rec.put("recordId", parent.get("id"));
            rec.put("achievement", BigDecimal.ZERO);
            shop = find("shop", parent.get("shopId"));
            rec.put("shopId", parent.get("shopId"));
        } else {
            shop = mine(r, "shop", r.i("shopId"), "美容院");
            BigDecimal due = (BigDecimal) rec.get("achievement");
            need(due != null && due.signum() >= 0, "请填写应收货款");
            if (rec.get("repayment") == null) rec.put("repayment", due);
            need(((BigDecimal) rec.get("repayment")).signum() >= 0, "实收不能大于应收");
            List<String> ids = csv(r.s("ids"));
            List<String> values = csv(r.s("values"));
            List<Object> items = new ArrayList<Object>();
            for (int k = 0; k < ids.size(); k++) {
                need(find("product", ids.get(k)) != null, "产品不存在");
                items.add(m("id", Integer.valueOf(ids.get(k)), "buyNum", k < values.size() && values.get(k).matches("\\d+") ? Integer.valueOf(values.get(k)) : 1));
            }
            rec.put("shopId", shop.get("id"));
            rec.put("items", items);
        }
        if (shop != null && rec.get("nextTime") != null) shop.put("nextTime", rec.get("nextTime"));
        return recordView(add("record", rec));
    }

    private Object att(final Req r, String op) {
        switch (op) {
            case "findMyCustomByShopId": {
                final Integer shopId = r.i("shopId");
                return views(newest(customers(r, c -> eq(c.get("shopId"), shopId))), this::customerView);
            }
            case "insertRoute":
            case "updateRoute":
            case "findRouteById":
                return march(r, op);
            case "findAllProductType": {
                final String q = r.s("typeName");
                List<Object> l = new ArrayList<Object>();
                for (Map<String, Object> x : types(r)) if (like(x.get("typeName"), q)) l.add(m("id", x.get("id"), "typeName", x.get("typeName")));
                return l;
            }
            case "insertProductType": {
                final String name = r.s("typeName");
                need(name != null, "请填写类目名称");
                need(types(r).stream().noneMatch(x -> name.equals(x.get("typeName"))), "类目已存在");
                return add("productType", m("empId", r.me.get("id"), "typeName", name));
            }
            case "findProductByTypeId": {
                final Integer typeId = r.i("typeId");
                final String q = r.s("productName");
                return pageOf(views(newest(where("product", p -> owned(r, p) && (typeId == null || typeId == 0 || eq(p.get("typeId"), typeId))
                        && like(p.get("productName"), q))), this::productView), r.page(), SIZE);
            }
            case "insertAttProduct": {
                final Integer typeId = r.i("typeId");
                need(types(r).stream().anyMatch(x -> eq(x.get("id"), typeId)), "请选择产品类目");
                need(r.s("productName") != null, "请填写产品名称");
                for (String id : csv(r.s("symptomId"))) need(symptom(r, id) != null, "症状不存在");
                return productView(add("product", set(r, m("empId", r.me.get("id"), "typeId", typeId), "productName productCode productImg symptomId:symptomIds", "", "")));
            }
            case "findAttProductBySym": {
                final String id = String.valueOf(r.i("symptomId"));
                return views(where("product", p -> owned(r, p) && csv((String) p.get("symptomIds")).contains(id)), this::productView);
            }
            case "insertProgram": {
                need(r.s("programName") != null, "请填写名称");
                need(symptom(r, r.s("symptomId")) != null, "请选择症状");
                List<String> ids = csv(r.s("productList"));
                need(!ids.isEmpty(), "请选择产品");
                for (String id : ids) mine(r, "product", id, "产品");
                Integer type = r.i("type") == null ? 0 : r.i("type");
                if (type == 0) mine(r, "customer", r.i("customerId"), "会员");
                return programView(add("program", set(r, m("empId", r.me.get("id"), "type", type), "programName usage notes productList:productIds", "symptomId customerId", "")));
            }
            case "findAllCustomerProgram":
            case "findAllMyProgram": {
                final boolean ofCustomers = op.equals("findAllCustomerProgram");
                final String q = r.s("program");
                return pageOf(views(newest(where("program", p -> owned(r, p) && eq(p.get("type"), 0) == ofCustomers
                        && like(p.get("programName"), q))), this::programView), r.page(), SIZE);
            }
            case "findCustProgramByCustId": {
                final Integer customerId = r.i("customerId");
                return pageOf(views(newest(where("program", p -> owned(r, p) && eq(p.get("customerId"), customerId))), this::programView), r.page(), SIZE);
            }
            case "findMyProgramDetail":
                return programView(mine(r, "program", r.i("programId"), "方案"));
            case "deleteProgram":
                t("program").remove(mine(r, "program", r.i("id"), "方案"));
                return null;
            case "findMySymptom":
                return views(where("symptom", s -> owned(r, s)), this::symptomView);
            case "findAdminSymptom": {
                final String q = r.s("symptomName");
                return views(where("symptom", s -> eq(s.get("empId"), 0) && like(s.get("symptomName"), q)), this::symptomView);
            }
            case "insertMySymptom": {
                final String name = r.s("symptomName");
                need(name != null, "请填写症状名称");
                need(where("symptom", s -> owned(r, s) && name.equals(s.get("symptomName"))).isEmpty(), "症状已存在");
                return symptomView(add("symptom", m("empId", r.me.get("id"), "parentId", 0, "symptomName", name)));
            }
            case "findSymptomByName": {
                final String name = r.s("symptomName");
                List<Map<String, Object>> l = where("symptom", s -> (owned(r, s) || eq(s.get("empId"), 0)) && eq(s.get("symptomName"), name));
                need(!l.isEmpty(), "症状不存在");
                return symptomView(l.get(0));
            }
            case "getAllKnowledge":
                return pageOf(new ArrayList<Object>(t("knowledge")), 1, 1000);
            case "knowledgeArticleList": {
                final Integer id = r.i("knowledgeId");
                return pageOf(views(where("article", a -> eq(a.get("knowledgeId"), id) || eq(a.get("topicId"), id)), this::article), r.page(), SIZE);
            }
            case "findSymoptomAndNote": {
                Map<String, Object> s = symptom(r, r.s("symptomId"));
                if (s == null) s = find("topic", r.s("symptomId"));
                need(s != null, "症状不存在");
                return m("id", s.get("id"), "name", s.get("symptomName"), "symptom", symptomView(s), "note", notes(s.get("id")));
            }
            case "findNote":
                return m("page", pageOf(notes(r.i("articleId")), r.page(), SIZE));
            case "insertNote": {
                Integer id = r.i("articleId");
                need(find("article", id) != null || symptom(r, id) != null || find("topic", id) != null, "文章不存在");
                need(r.s("content") != null, "请填写内容");
                return noteView(add("note", m("articleId", id, "empId", r.me.get("id"), "content", r.s("content"))));
            }
            default:
                throw new Fail(404, "no such path: " + r.path);
        }
    }

    private Object route(final Req r, String op) {
        switch (op) {
            case "getRouteByParm": {
                Integer id = r.i("id");
                if (id != null) return m("routeInfo", routeView(mine(r, "route", id, "行程")));
                final String day = day(r.s("time"));
                List<Map<String, Object>> l = views(where("route", x -> owned(r, x)), this::routeView);
                l.removeIf(x -> day != null && !day.equals(day(String.valueOf(x.get("time")))));
                l.sort(Comparator.comparing(x -> String.valueOf(x.get("time"))));
                return m("routeInfo", l);
            }
            case "insertRoute": {
                Integer id = r.i("id");
                Map<String, Object> x = id == null ? m("empId", r.me.get("id"), "kind", "appoint") : mine(r, "route", id, "预约");
                Integer flag = r.i("flag");
                need(flag != null, "请选择预约类型");
                need(r.s("routeTime") != null || x.get("routeTime") != null, "请选择预约时间");
                if (flag == 1) mine(r, "shop", r.i("shopId"), "美容院");
                else mine(r, "customer", r.i("customerId"), "会员");
                set(r, x, "eventType routeTime routePeople remark", "flag shopId customerId", "");
                return routeView(id == null ? add("route", x) : x);
            }
            case "getAllRoute":
                return pageOf(views(newest(where("route", x -> owned(r, x) && "appoint".equals(x.get("kind")))), this::routeView), r.page(), SIZE);
            default:
                throw new Fail(404, "no such path: " + r.path);
        }
    }

    private Object march(Req r, String op) {
        if (op.equals("findRouteById")) return routeView(mine(r, "route", r.i("id"), "行程"));
        Integer id = op.equals("updateRoute") ? r.i("id") : null;
        need(id != null || op.equals("insertRoute"), "行程不存在");
        Map<String, Object> x = id == null ? m("empId", r.me.get("id"), "kind", "march", "flag", 0) : mine(r, "route", id, "行程");
        need(id != null || r.s("title") != null, "请填写标题");
        need(r.s("startTime") != null || x.get("startTime") != null, "请选择开始时间");
        Integer shopId = r.i("shopId");
        if (shopId != null && shopId != 0) mine(r, "shop", shopId, "美容院");
        set(r, x, "title startTime endTime remark", "shopId", "");
        return routeView(id == null ? add("route", x) : x);
    }

    private Object card(final Req r, String op) {
        final Map<String, Object> me = r.me;
        switch (op) {
            case "editCard": {
                Integer id = r.i("id");
                Map<String, Object> c = id == null ? m("empId", me.get("id"), "creatorName", me.get("name"), "type", 1, "status", 1, "isValid", 1)
                        : mine(r, "card", id, "名片");
                need(id != null || r.s("name") != null, "请填写姓名");
                need(r.s("templateCode") == null || template(r.s("templateCode")) != null, "模板不存在");
                set(r, c, "name telephone company headImage bgImage qrCode signature companyDesc poster templateCode", "", "");
                if (c.get("templateCode") == null) c.put("templateCode", template(me.get("templateCode")).get("code"));
                c.put("modifyTime", now());
                return id == null ? add("card", c) : c;
            }
            case "myCardList": {
                final Object emp = r.i("empId") == null ? me.get("id") : r.i("empId");
                return m("myCardList", newest(where("card", c -> eq(c.get("empId"), emp))));
            }
            case "fillTemplate": {
                Map<String, Object> tpl = r.s("templateCode") == null ? null : template(r.s("templateCode"));
                need(tpl != null, "模板不存在");
                me.put("templateCode", tpl.get("code"));
                List<Map<String, Object>> cards = newest(where("card", c -> owned(r, c)));
                if (!cards.isEmpty()) cards.get(0).put("templateCode", tpl.get("code"));
                return tpl;
            }
            default:
                throw new Fail(404, "no such path: " + r.path);
        }
    }

    private Map<String, Object> profit(final Req r) {
        String m = month(r.s("month"));
        final String month = m == null ? now().substring(0, 7) : m;
        Predicate<Map<String, Object>> inMonth = x -> month.equals(month(String.valueOf(x.get("createTime"))));
        BigDecimal achievement = BigDecimal.ZERO;
        BigDecimal repayment = BigDecimal.ZERO;
        BigDecimal debt = BigDecimal.ZERO;
        for (Map<String, Object> x : mine(r, "record")) {
            if (eq(x.get("type"), 1)) debt = debt.add(debt(x));
            if (!inMonth.test(x)) continue;
            if (eq(x.get("type"), 1)) achievement = achievement.add(dec(x.get("achievement")));
            repayment = repayment.add(paid(x));
        }
        List<Map<String, Object>> logs = mine(r, "log");
        return m("beforeVisitNum", customers(r, c -> eq(c.get("customerType"), 1)).size(),
                "operationNum", logs.stream().filter(inMonth).count(),
                "afterVisitNum", logs.stream().filter(inMonth).map(l -> l.get("customerId")).distinct().count(),
                "compactNum", where("shop", s -> owned(r, s) && eq(s.get("status"), 1)).size(),
                "countMeansNum", customers(r, c -> eq(c.get("customerType"), 2)).size(),
                "countBuyedNum", customers(r, c -> eq(c.get("customerType"), 3)).size(),
                "countRoute", where("route", x -> owned(r, x) && month.equals(month(String.valueOf(routeView(x).get("time"))))).size(),
                "sumRepayment", repayment, "sumAchievement", achievement, "sumAllRefund", debt);
    }

    private Map<String, Object> shopDetail(Req r, final Map<String, Object> s) {
        Map<String, Object> v = shopView(s);
        final Object id = s.get("id");
        List<Map<String, Object>> custs = customers(r, c -> eq(c.get("shopId"), id));
        List<Map<String, Object>> orders = newest(where("record", x -> eq(x.get("shopId"), id) && eq(x.get("type"), 1)));
        List<Object> members = new ArrayList<Object>();
        for (Object mid : list(s.get("members"))) {
            Map<String, Object> a = find("agent", mid);
            if (a != null) members.add(with(member(a), "priority", members.size()));
        }
        Map<String, Object> me = r.me;
        Map<String, Object> detail = m("id", id, "shopId", id, "empId", s.get("empId"), "area", s.get("area"), "adviserNum", s.get("adviserNum"),
                "beauticianNum", s.get("beauticianNum"), "nextTime", s.get("nextTime"), "achievement", v.get("achievement"),
                "repayment", dec(v.get("repayment")).intValue(), "customer", custs.size(), "memberList", members,
                "saleMan", m("empId", me.get("id"), "empName", me.get("name"), "telephone", me.get("phone")), "shop", v);
        Map<String, Object> base = m("creator", s.get("empId"), "address", s.get("address"), "createTime", s.get("createTime"),
                "shopName", s.get("shopName"), "remark", s.get("remark"), "status", s.get("status"), "imgUrl", s.get("imgUrl"));
        return m("shopDetail", detail, "shopBaseInfo", base, "lastOrder", orders.isEmpty() ? null : recordView(orders.get(0)),
                "meansNum", custs.stream().filter(c -> eq(c.get("customerType"), 2)).count(), "allNum", custs.size(),
                "buyedNum", custs.stream().filter(c -> eq(c.get("customerType"), 3)).count());
    }

    private Map<String, Object> user(Map<String, Object> a) {
        final Object id = a.get("id");
        Map<String, Object> company = find("company", a.get("companyId"));
        String token = null;
        for (Map.Entry<String, Integer> e : db.tokens.entrySet()) if (eq(e.getValue(), id)) token = e.getKey();
        Object head = a.get("headImage");
        Object sign = a.get("signature");
        Object business = a.get("majorBusiness");
        Object phone = a.get("phone");
        return m("id", id, "userId", id, "accountId", id, "empId", id, "token", token, "name", a.get("name"), "nickname", a.get("name"),
                "empName", a.get("name"), "phone", phone, "telephone", a.get("telephone") == null ? phone : a.get("telephone"),
                "companyName", company.get("companyName"), "companyType", a.get("companyType") == null ? company.get("companyType") : a.get("companyType"),
                "role", a.get("role"), "shopName", a.get("shopName"), "avatarUrl", head, "headImage", head, "imgUrl", head, "sex", a.get("sex"),
                "signature", sign, "describe", sign, "remark", sign, "majorBusiness", business, "mainService", business,
                "password", a.get("password"), "templateCode", a.get("templateCode"), "cardNum", where("card", c -> eq(c.get("empId"), id)).size());
    }

    private Map<String, Object> member(Map<String, Object> a) {
        return m("id", a.get("id"), "empName", a.get("name"), "telephone", a.get("phone"), "priority", 0);
    }

    private Map<String, Object> customerView(Map<String, Object> c) {
        return with(c, "shopName", nameOf("shop", c.get("shopId"), "shopName"));
    }

    private Map<String, Object> logView(Map<String, Object> l, int todayNum, int allNum) {
        return with(l, "empName", nameOf("agent", l.get("empId"), "name"), "shopName", nameOf("shop", l.get("shopId"), "shopName"),
                "customerName", nameOf("customer", l.get("customerId"), "customerName"), "todayNum", todayNum, "allNum", allNum);
    }

    private Map<String, Object> shopView(Map<String, Object> s) {
        final Object id = s.get("id");
        BigDecimal achievement = BigDecimal.ZERO;
        BigDecimal repayment = BigDecimal.ZERO;
        for (Map<String, Object> x : where("record", x -> eq(x.get("shopId"), id))) {
            achievement = achievement.add(dec(x.get("achievement")));
            repayment = repayment.add(paid(x));
        }
        Map<String, Object> v = with(s, "shopId", id, "achievement", achievement, "repayment", repayment, "empName", nameOf("agent", s.get("empId"), "name"),
                "customerCount", where("customer", c -> eq(c.get("shopId"), id) && !eq(c.get("isValid"), 0)).size(), "isValid", 1);
        v.remove("members");
        return v;
    }

    private Map<String, Object> recordView(Map<String, Object> x) {
        Map<String, Object> v = with(x, "shopName", nameOf("shop", x.get("shopId"), "shopName"), "empName", nameOf("agent", x.get("empId"), "name"),
                "creator", x.get("empId"));
        if (eq(x.get("type"), 1)) v.put("repayment", debt(x));
        v.remove("items");
        return v;
    }

    private Map<String, Object> productView(Map<String, Object> p) {
        List<Object> symptoms = new ArrayList<Object>();
        for (String id : csv((String) p.get("symptomIds"))) {
            Map<String, Object> s = find("symptom", id);
            if (s != null) symptoms.add(symptomView(s));
        }
        return with(p, "typeName", nameOf("productType", p.get("typeId"), "typeName"), "symptom", symptoms);
    }

    private Map<String, Object> programView(Map<String, Object> p) {
        List<Object> products = new ArrayList<Object>();
        for (String id : csv((String) p.get("productIds"))) {
            Map<String, Object> x = find("product", id);
            if (x != null) products.add(productView(x));
        }
        Map<String, Object> c = find("customer", p.get("customerId"));
        return with(p, "symptomName", nameOf("symptom", p.get("symptomId"), "symptomName"), "customerName", c == null ? null : c.get("customerName"),
                "sex", c == null ? null : c.get("sex"), "empName", nameOf("agent", p.get("empId"), "name"), "productList", products);
    }

    private Map<String, Object> symptomView(Map<String, Object> s) {
        return with(s, "symptomId", s.get("id"));
    }

    private Map<String, Object> routeView(Map<String, Object> x) {
        boolean appoint = "appoint".equals(x.get("kind"));
        String shop = nameOf("shop", x.get("shopId"), "shopName");
        String customer = nameOf("customer", x.get("customerId"), "customerName");
        return with(x, "shopName", shop, "customerName", customer, "title", appoint ? (eq(x.get("flag"), 1) ? shop : customer) : x.get("title"),
                "time", appoint ? x.get("routeTime") : x.get("startTime"), "event", appoint ? x.get("eventType") : x.get("remark"));
    }

    private Map<String, Object> article(Map<String, Object> a) {
        final Object id = a.get("id");
        return with(a, "time", String.valueOf(a.get("createTime")).substring(0, 10), "readNum", a.get("readNum") == null ? 0 : a.get("readNum"),
                "replyNum", where("note", n -> eq(n.get("articleId"), id)).size());
    }

    private Map<String, Object> noteView(Map<String, Object> n) {
        return with(n, "empName", nameOf("agent", n.get("empId"), "name"), "imgUrl", nameOf("agent", n.get("empId"), "headImage"));
    }

    private List<Map<String, Object>> notes(final Object articleId) {
        return views(newest(where("note", n -> eq(n.get("articleId"), articleId))), this::noteView);
    }

    private List<Map<String, Object>> customers(final Req r, final Predicate<Map<String, Object>> p) {
        return where("customer", c -> owned(r, c) && !eq(c.get("isValid"), 0) && p.test(c));
    }

    private List<Map<String, Object>> types(final Req r) {
        return where("productType", x -> eq(x.get("empId"), 0) || owned(r, x));
    }

    private Map<String, Object> symptom(final Req r, Object id) {
        Map<String, Object> s = find("symptom", id);
        return s != null && (eq(s.get("empId"), 0) || owned(r, s)) ? s : null;
    }

    private Map<String, Object> template(Object code) {
        for (Map<String, Object> x : t("template")) if (eq(x.get("code"), code)) return x;
        return code == null ? t("template").get(0) : null;
    }

    private Map<String, Object> agentByPhone(String phone) {
        for (Map<String, Object> a : t("agent")) if (eq(a.get("phone"), phone)) return a;
        return null;
    }

    private List<Map<String, Object>> children(final Map<String, Object> order) {
        return where("record", x -> eq(x.get("type"), 2) && eq(x.get("recordId"), order.get("id")));
    }

    /** An order stores the debt it was made with as its repayment; each payment against it lowers that. */
    private BigDecimal debt(Map<String, Object> order) {
        BigDecimal d = dec(order.get("repayment"));
        for (Map<String, Object> c : children(order)) d = d.subtract(dec(c.get("repayment")));
        return d;
    }

    /** What a record took in: a payment's repayment, or an order's earnest (its achievement less its stored debt). */
    private static BigDecimal paid(Map<String, Object> x) {
        return eq(x.get("type"), 1) ? dec(x.get("achievement")).subtract(dec(x.get("repayment"))) : dec(x.get("repayment"));
    }

    private Object html(Req r, String op) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><style>body{font-family:sans-serif;margin:16px}"
                + ".card{color:#fff;border-radius:8px;padding:16px;margin:12px 0}img{max-width:100%}a{display:block;margin:8px 0}</style></head><body>");
        String code = r.s("templateCode");
        Map<String, Object> agent = find("agent", r.i("empId"));
        if (op.equals("getArticleInfo")) {
            Map<String, Object> a = find("article", r.i("id"));
            if (a == null) throw new Fail(404, "文章不存在");
            a.put("readNum", (a.get("readNum") == null ? 0 : (Integer) a.get("readNum")) + 1);
            Map<String, Object> v = article(a);
            b.append("<h2>").append(esc(v.get("title"))).append("</h2><p>").append(esc(v.get("source"))).append(" ").append(v.get("time"))
                    .append(" 阅读 ").append(v.get("readNum")).append("</p>");
            if (v.get("imgUrl") != null) b.append("<img src=\"").append(esc(v.get("imgUrl"))).append("\">");
            for (String line : String.valueOf(v.get("content") == null ? v.get("simpleText") : v.get("content")).split("\n")) {
                b.append("<p>").append(esc(line)).append("</p>");
            }
            List<Map<String, Object>> notes = notes(a.get("id"));
            b.append("<h3>评论(").append(notes.size()).append(")</h3>");
            for (Map<String, Object> n : notes) {
                b.append("<p><b>").append(esc(n.get("empName"))).append("</b> ").append(esc(n.get("content"))).append(" <small>")
                        .append(n.get("createTime")).append("</small></p>");
            }
        } else if (op.equals("getSymptomInfo")) {
            Map<String, Object> s = find("symptom", r.i("id"));
            if (s == null) throw new Fail(404, "症状不存在");
            b.append("<h2>").append(esc(s.get("symptomName"))).append("</h2><p>").append(esc(s.get("profile"))).append("</p>");
            if (s.get("img") != null) b.append("<img src=\"").append(esc(s.get("img"))).append("\">");
            for (Map<String, Object> n : notes(s.get("id"))) {
                b.append("<p><b>").append(esc(n.get("empName"))).append("</b> ").append(esc(n.get("content"))).append("</p>");
            }
        } else if (op.equals("toTemplateListPage") && code == null) {
            b.append("<h2>名片模板</h2>");
            for (Map<String, Object> x : t("template")) {
                b.append("<a href=\"{base}html/toTemplateListPage?templateCode=").append(x.get("code")).append("\"><div class=\"card\" style=\"background:")
                        .append(x.get("color")).append("\">").append(esc(x.get("name"))).append("</div></a>");
            }
        } else if (op.equals("toTemplateListPage") || op.equals("toTemplateImgPage")) {
            Map<String, Object> tpl = template(code);
            if (tpl == null || op.equals("toTemplateImgPage") && agent == null) throw new Fail(404, "名片不存在");
            Map<String, Object> card = null;
            if (agent != null) {
                for (Map<String, Object> c : newest(t("card"))) {
                    if (card == null && eq(c.get("empId"), agent.get("id")) && (code == null || eq(c.get("templateCode"), code))) card = c;
                }
                if (card == null) card = m("name", agent.get("name"), "telephone", agent.get("phone"), "headImage", agent.get("headImage"),
                        "company", find("company", agent.get("companyId")).get("companyName"), "signature", agent.get("signature"));
                if (code == null) tpl = template(card.get("templateCode") == null ? agent.get("templateCode") : card.get("templateCode"));
            } else {
                card = m("name", "姓名", "telephone", "手机号", "company", "公司名称", "signature", "个性签名");
            }
            b.append("<div class=\"card\" style=\"background:").append(tpl.get("color")).append("\">");
            if (card.get("headImage") != null) b.append("<img src=\"").append(esc(card.get("headImage"))).append("\" width=\"64\">");
            for (String k : new String[]{"name", "telephone", "company", "signature", "companyDesc"}) {
                if (card.get(k) != null) b.append("<p class=\"").append(k).append("\">").append(esc(card.get(k))).append("</p>");
            }
            b.append("</div>");
            if (card.get("qrCode") != null) b.append("<img src=\"").append(esc(card.get("qrCode"))).append("\" width=\"120\">");
            if (op.equals("toTemplateListPage")) {
                b.append("<p>").append(esc(tpl.get("name"))).append("</p><a href=\"{base}html/toTemplateImgPage?templateCode=").append(tpl.get("code"))
                        .append("\">预览</a><a href=\"{base}html/toTemplateListPage?templateCode=").append(tpl.get("code")).append("&amp;use=1\">使用此模板</a>");
            }
        } else {
            throw new Fail(404, "no such page: " + op);
        }
        return new Raw(200, "text/html;charset=UTF-8", b.append("</body></html>").toString().replace("{base}", r.base).getBytes(StandardCharsets.UTF_8));
    }

    private Object file(String path) {
        if (path.startsWith("files/")) {
            Raw f = db.files.get(path.substring(6));
            if (f == null) throw new Fail(404, "not found");
            return f;
        }
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() & 0x7f7f7f | 0x404040));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw(200, "image/png", out.toByteArray());
    }

    void seed(Object json) {
        Map<String, Object> s = map(json);
        Object company = add("company", map(s.get("company"))).get("id");
        for (Object a : list(s.get("agents"))) add("agent", with(map(a), "companyId", company));
        add("version", map(s.get("version")));
        List<Object> ids = new ArrayList<Object>();
        for (Object a : list(s.get("articles"))) ids.add(add("article", map(a)).get("id"));
        for (Object o : list(s.get("banners"))) {
            Map<String, Object> banner = map(o);
            for (int k = 0; k < ids.size(); k++) banner.put("pDesc", String.valueOf(banner.get("pDesc")).replace("{article" + (k + 1) + "}", String.valueOf(ids.get(k))));
            add("banner", banner);
        }
        for (Object o : list(s.get("knowledge"))) {
            Map<String, Object> k = add("knowledge", m("name", map(o).get("name")));
            List<Object> items = new ArrayList<Object>();
            for (Object i : list(map(o).get("items"))) {
                Object id = add("topic", m("name", map(i).get("name"), "symptomName", map(i).get("name"), "parentId", k.get("id"))).get("id");
                items.add(find("topic", id));
                for (Object a : list(map(i).get("articles"))) add("article", with(map(a), "knowledgeId", id, "topicId", k.get("id")));
            }
            k.put("symptomList", items);
        }
        for (Object o : list(s.get("symptoms"))) add("symptom", with(map(o), "empId", 0, "parentId", 0));
        for (Object o : list(s.get("productTypes"))) add("productType", m("empId", 0, "typeName", o));
        for (Object o : list(s.get("templates"))) add("template", map(o));
    }

    private List<Map<String, Object>> t(String name) {
        List<Map<String, Object>> l = db.tables.get(name);
        if (l == null) db.tables.put(name, l = new ArrayList<Map<String, Object>>());
        return l;
    }

    private Map<String, Object> find(String table, Object id) {
        if (id != null) for (Map<String, Object> x : t(table)) if (eq(x.get("id"), id)) return x;
        return null;
    }

    private Map<String, Object> mine(Req r, String table, Object id, String what) {
        Map<String, Object> x = find(table, id);
        need(x != null && owned(r, x), what + "不存在");
        return x;
    }

    private List<Map<String, Object>> mine(final Req r, String table) {
        return where(table, x -> owned(r, x));
    }

    private static boolean owned(Req r, Map<String, Object> x) {
        return eq(x.get("empId"), r.me.get("id"));
    }

    private List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    private String nameOf(String table, Object id, String key) {
        Map<String, Object> x = find(table, id);
        return x == null || x.get(key) == null ? null : String.valueOf(x.get(key));
    }

    private Map<String, Object> add(String table, Map<String, Object> row) {
        row.put("id", ++db.seq);
        if (!row.containsKey("createTime")) row.put("createTime", now());
        t(table).add(row);
        return row;
    }

    private static Map<String, Object> set(Req r, Map<String, Object> row, String texts, String ints, String decimals) {
        for (String k : texts.split(" ")) {
            String[] pf = k.split(":");
            if (!k.isEmpty() && r.s(pf[0]) != null) row.put(pf[pf.length - 1], r.s(pf[0]));
        }
        for (String k : ints.split(" ")) if (!k.isEmpty() && r.i(k) != null) row.put(k, r.i(k));
        for (String k : decimals.split(" ")) if (!k.isEmpty() && r.d(k) != null) row.put(k, r.d(k));
        return row;
    }

    private static Map<String, Object> pageOf(List<?> all, int n, int size) {
        int total = all.size();
        int pages = (total + size - 1) / size;
        return m("list", slice(all, n, size), "pageNumber", n, "pageSize", size, "totalPage", pages, "totalRow", total,
                "firstPage", n == 1, "lastPage", n >= pages);
    }

    private static <T> List<T> slice(List<T> all, int n, int size) {
        int from = Math.min(all.size(), (n - 1) * size);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> l) {
        List<Map<String, Object>> c = new ArrayList<Map<String, Object>>(l);
        Collections.reverse(c);
        return c;
    }

    private static List<Map<String, Object>> views(List<Map<String, Object>> l, java.util.function.Function<Map<String, Object>, Map<String, Object>> f) {
        return l.stream().map(f).collect(Collectors.toList());
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static Map<String, Object> with(Map<String, Object> row, Object... kv) {
        Map<String, Object> c = new LinkedHashMap<String, Object>(row);
        c.putAll(m(kv));
        return c;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        if (!(o instanceof Map)) throw new Fail(1, "请求格式不正确");
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
    }

    private static List<String> csv(String s) {
        List<String> l = new ArrayList<String>();
        if (s != null) for (String x : s.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    private static boolean eq(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static boolean like(Object value, String q) {
        return q == null || value != null && value.toString().contains(q);
    }

    private static BigDecimal dec(Object o) {
        return o == null ? BigDecimal.ZERO : new BigDecimal(o.toString());
    }

    private static void need(boolean ok, String message) {
        if (!ok) throw new Fail(1, message);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String month(String s) {
        Matcher m = s == null ? null : Pattern.compile("(\\d{4})\\D{0,3}(\\d{1,2})").matcher(s);
        return m != null && m.find() ? m.group(1) + "-" + String.format("%02d", Integer.parseInt(m.group(2))) : null;
    }

    private static String day(String s) {
        Matcher m = s == null ? null : Pattern.compile("(\\d{4})\\D{0,3}(\\d{1,2})\\D{0,3}(\\d{1,2})").matcher(s);
        return m != null && m.find() ? m.group(1) + String.format("-%02d-%02d", Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : null;
    }

    private static String esc(Object o) {
        return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
