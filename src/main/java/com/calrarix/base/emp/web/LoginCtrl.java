/*
 * Handles the login-related flows under /login: password login, sending an SMS code, password
 * recovery by SMS, and self-registration. Login checks credentials through EmpService with an MD5
 * digest of the password, optionally refuses a second session for the same employee depending on
 * the user.multi config, then fills the HTTP session, SecurityContext, permission attributes, a
 * LoginLog row and client cookies. The SMS endpoints share SmsCodeCache: smsCode stores a
 * six-digit code keyed by mobile, and forgetPwd and register compare against it and remove it
 * after the service call returns.
 */
package com.calrarix.base.emp.web;

import com.google.gson.JsonObject;
import com.calrarix.base.cache.ResourceCache;
import com.calrarix.base.emp.cache.HttpSessionCache;
import com.calrarix.base.emp.domain.Emp;
import com.calrarix.base.emp.service.EmpService;
import com.calrarix.base.emp.vo.EmpVo;
import com.calrarix.base.log.domain.LoginLog;
import com.calrarix.base.log.service.LoginLogService;
import com.calrarix.base.utils.cache.SmsCodeCache;
import com.calrarix.base.utils.sms.SmsUtils;
import com.calrarix.cache.ConfigCache;
import com.michael.core.context.Login;
import com.michael.core.context.SecurityContext;
import com.michael.core.web.BaseController;
import com.michael.docs.annotations.Api;
import com.michael.docs.annotations.ApiOperate;
import com.michael.docs.annotations.ApiParam;
import com.michael.utils.NetUtils;
import com.michael.utils.gson.GsonUtils;
import com.michael.utils.gson.JsonObjectUtils;
import com.michael.utils.md5.MD5Utils;
import com.michael.utils.string.StringUtils;

import eu.bitwalker.useragentutils.UserAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @describe 登录层
 * 
 */
@Controller
@RequestMapping("/login")
@Api(value = "登录相关")
public class LoginCtrl extends BaseController {

	private Logger logger = Logger.getLogger(LoginCtrl.class);
	
	@Resource
	private EmpService empService;
	
	@Resource
	private LoginLogService loginLogService;
	
	/**
	 * Holds per-employee menu and resource codes; login reloads it for the employee before reading
	 * from it.
	 */
	@Resource
	private ResourceCache resourceCache;
	
	@RequestMapping(value = "", method = RequestMethod.POST)
	@ResponseBody
	@ApiOperate(value= "登录", request = EmpTemp.class)
	public void login(HttpServletResponse response, HttpServletRequest request) {
		EmpTemp emp = GsonUtils.wrapDataToEntity(request, EmpTemp.class);
		Assert.notNull(emp, "登录失败!未获取到登录信息!");
		Assert.hasText(emp.getLoginName(), "用户名不能为空！");
		Assert.hasText(emp.getPassword(), "密码不能为空！");
		// The service receives the MD5 digest rather than the plain password, along with the
		// client IP and the device number from the body.
		EmpVo vo = empService.login(emp.getLoginName(), MD5Utils.encode(emp.getPassword()),
				NetUtils.getClientIpAddress(request), emp.getDeviceNo());
		// A null result means the credentials did not match; the Assert stops the request before
		// any session state is written.
		Assert.notNull(vo, "登录失败！用户名/密码错误!");
		//是否允许多用户登录
		String multiUser = ConfigCache.get("user.multi");
		// Multiple logins default to allowed; only a value equal to false ignoring case and
		// surrounding spaces, e.g. " FALSE ", disables them, while a missing value or anything
		// else such as "no" keeps multi true.
		boolean multi = true;
		if (StringUtils.isNotEmpty(multiUser) && "false".equalsIgnoreCase(multiUser.trim())) {
			multi = false;
		}
		if (!multi) {
			// The employee id is checked in HttpSessionCache, which this method fills a few lines
			// below; a hit rejects the new login and leaves the earlier one in place.
			boolean exists = HttpSessionCache.exists(vo.getId());
			Assert.isTrue(!exists,"该账号已经被其他用户登录！");
		}
		HttpSession session = request.getSession();
		// The existing session gets a new id once the user is authenticated; attributes written
		// afterwards stay on the same session object, and the new id is what the login log records
		// as its token.
		request.changeSessionId();
		HttpSessionCache.put(vo.getId());
		session.setAttribute("hasLogin", true);
		session.setAttribute("username", vo.getLoginName());
		session.setAttribute("employeeId", vo.getId());
		session.setAttribute("employeeName", vo.getName());
		session.setAttribute("loginDatetime", System.currentTimeMillis());
		session.setAttribute("orgId", vo.getOrgId());
		session.setAttribute("orgName", vo.getOrgName());
		Login login = new Login();
		// The Login object is placed in SecurityContext before its fields are set; the same
		// instance is then stored in the session, so both see the filled values.
		SecurityContext.set(login);
		login.setEmpId(vo.getId());
		login.setLoginName(vo.getLoginName());
		login.setEmpName(vo.getName());
		login.setOrgId(vo.getOrgId());
		login.setOrgName(vo.getOrgName());
		session.setAttribute("login", login);
		//加载权限
		resourceCache.reload(vo.getId());
		session.setAttribute("RESOURCE_MENU_MINE", resourceCache.getMenu(vo.getId()));
		Set<String> resourceCodes = resourceCache.getElement(vo.getId());
		if (resourceCodes != null) {
			for (String code : resourceCodes) {
				session.setAttribute(code, true);
			}
		}
		//添加登陆日志
		String ip = NetUtils.getClientIpAddress(request);
		// The User-Agent header is parsed into browser name and version; a null version leaves
		// deviceVersion unset.
		UserAgent userAgent = new UserAgent(request.getHeader("User-Agent"));
		LoginLog log = new LoginLog();
		log.setIp(ip);
		log.setDevice(userAgent.getBrowser().getName());
		if (userAgent.getBrowserVersion() != null) {
			log.setDeviceVersion(userAgent.getBrowserVersion().getVersion());
		}
		log.setType("WEB");
		log.setDescription(userAgent.toString());
		log.setLoginTime(new Date());
		log.setCreatorId(vo.getId());
		log.setCreatorName(vo.getName());
		log.setToken(session.getId());
		loginLogService.save(log);
		//添加cookie
		try {
			response.addCookie(new Cookie("calrarix.id", vo.getId()));
			// Names are URL-encoded twice in UTF-8, so a client must decode twice, e.g. a space
			// becomes + and then %2B; the org cookies are added only when those values are
			// non-empty.
			response.addCookie(new Cookie("calrarix.empName",URLEncoder.encode(URLEncoder.encode(vo.getName(),"utf-8"),"utf-8")));
			if (StringUtils.isNotEmpty(vo.getOrgId())) {
				response.addCookie(new Cookie("calrarix.orgId", vo.getOrgId()));
			}
			if (StringUtils.isNotEmpty(vo.getOrgName())) {
				response.addCookie(new Cookie("calrarix.orgName",URLEncoder.encode(URLEncoder.encode(vo.getOrgName(),"utf-8"),"utf-8")));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		GsonUtils.printSuccess(response);
	}

	/**
	 * @describe 发送短信验证码（注册、忘记密码）
	 * @param mobile
	 * @param response
	 */
	@ApiOperate("发送短信验证码")
	@ResponseBody
	@RequestMapping(value = "/sms-code", params = "mobile", method = RequestMethod.POST)
	public void smsCode(@ApiParam(name = "mobile", value = "手机号") String mobile, HttpServletResponse response) throws IOException {
		Assert.isTrue(mobile.matches("1\\d{10}"), "手机号码格式不正确！" + mobile);
		// nextInt(1000000) yields 0 to 999999 and %06d pads it to six digits, e.g. 4217 becomes
		// 004217; the code is cached under the mobile before the SMS is sent.
		String code = String.format("%06d", new SecureRandom().nextInt(1000000));
		SmsCodeCache.getInstance().setSmsCode(mobile, code);
		SmsUtils.send(mobile, "您的验证码是" + code + "，5分钟内有效。");
		GsonUtils.printSuccess(response);
	}
	
	/**
	 * @describe 忘记密码
	 * @param mobile
	 * @param response
	 */
	@ApiOperate("忘记密码")
	@ResponseBody
    @RequestMapping(value = "/forget-pwd", params = {"mobile","code"}, method = RequestMethod.POST)
    public void forgetPwd(@ApiParam(name = "mobile",value = "手机号") String mobile,
						  @ApiParam(name = "code",value = "短信验证码") String code,
						  HttpServletRequest request, HttpServletResponse response){
		// The new password comes from the JSON body while mobile and code are request parameters;
		// all three are checked before the cached code is compared.
		JsonObject o = GsonUtils.wrapDataToEntity(request, JsonObject.class);
		Assert.notNull(o,"操作失败！未获取到json数据！");
		String pwd = JsonObjectUtils.getStringProperty(o, "pwd");
		Assert.hasText(pwd,"操作失败！未获取到新的密码！");
		Assert.isTrue(mobile.matches("1\\d{10}"), "手机号码格式不正确！" + mobile);
		SmsCodeCache cache = SmsCodeCache.getInstance();
		String smsCode = cache.getSmsCode(mobile);
		Assert.hasText(smsCode, "未获取到短信验证码！如果没有收到，请耐心等待或5分钟后重试！");
		Assert.isTrue(StringUtils.equals(code, smsCode), "验证码错误！");
		// The code is removed only after forgetPwd returns, so one code cannot drive a second
		// reset.
		empService.forgetPwd(mobile,pwd);
		cache.remove(mobile);
		GsonUtils.printSuccess(response);
	}
	
	/**
	 * @describe 注册
	 * @param verCode
	 * @param mobile
	 * @param response
	 */
	@RequestMapping(value = "/register", params = { "verCode", "mobile" }, method = RequestMethod.POST)
	@ResponseBody
	@ApiOperate("提交注册")
	public void register(@ApiParam(name = "verCode", value = "短信验证码") String verCode,
						 @ApiParam(name = "mobile", value = "手机号") String mobile,
						 HttpServletRequest request, HttpServletResponse response) {
		// The code is verified before the body is parsed; the verified mobile then overwrites any
		// loginName and mobile in the body, so the account's login name is that number.
		SmsCodeCache cache = SmsCodeCache.getInstance();
		String code = cache.getSmsCode(mobile);
		Assert.hasText(code, "未获取到验证码！");
		Assert.isTrue(StringUtils.equals(code, verCode), "短信验证码不正确！");
		Emp emp = GsonUtils.wrapDataToEntity(request, Emp.class);
		Assert.notNull(emp, "注册失败！未获取到用户信息！");
		emp.setLoginName(mobile);
		emp.setMobile(mobile);
		empService.register(emp);
		cache.remove(mobile);
		GsonUtils.printSuccess(response);
	}
	/**
	 * A GET to /login or /login/ redirects to the static index page.
	 */
	@RequestMapping(value = { "", "/" }, method = RequestMethod.GET)
	public String toLogin() {
		return "redirect:/index.html";
	}
}
