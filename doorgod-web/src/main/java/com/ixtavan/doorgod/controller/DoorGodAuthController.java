/*
 * Handles a signed authorization request. All request parameters are copied into a map, and a
 * signature is recomputed over them (without "sign") using the secureKey parameter, then compared
 * with the sent sign. On a match the application service turns the parameters into a token. The
 * token is cached and set as a cookie for one day, stored as the current user, and the request is
 * forwarded to redirectUrl. A mismatch, a null token or a redirect into WEB-INF or META-INF
 * forwards to /noauth.html instead, and an exception writes its message to the response.
 */
package com.ixtavan.doorgod.controller;

import com.ixtavan.doorgod.dto.Token;
import com.ixtavan.doorgod.service.CacheClient;
import com.ixtavan.doorgod.sal.sys.service.DoorGodApplicationService;
import com.ixtavan.doorgod.utils.CommonUtils;
import com.ixtavan.doorgod.utils.CookieWrapper;
import com.ixtavan.doorgod.utils.LoginUtil;
import com.ixtavan.doorgod.utils.ResponseUtil;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.net.URI;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.InternalResourceView;

@RequestMapping(value = "/authrization")
@Controller
public class DoorGodAuthController {

	private static final Logger log = LoggerFactory.getLogger(DoorGodAuthController.class);

	private static final String DEF_CHARSET = "UTF-8";

	@Autowired
	private DoorGodApplicationService doorGodApplicationService;

	@Autowired
	private CacheClient defaultCache;

	/**
	 * Returns null only after an exception, since the exception message has then already been
	 * written straight to the response.
	 */
	@RequestMapping(value = "/auth.do")
	public ModelAndView auth(HttpServletRequest req, HttpServletResponse resp) {
		try {
			String secureKey = req.getParameter("secureKey");
			Map<String, String> params = Maps.newHashMap();
			Enumeration<String> elements = req.getParameterNames();
			log.info("auth.do.params:{}", params);
			while (elements.hasMoreElements()) {
				String key = elements.nextElement();
				params.put(key, req.getParameter(key));
			}

			// the sign itself is excluded from the signed data
			String sourceSign = params.get("sign");
			params.remove("sign");
			String signData = CommonUtils.createSignData(RequestMethod.POST.toString(), "", "auth", null, params);
			// The signature covers the UTF-8 bytes of the sign data, keyed with secureKey. If the
			// secureKey parameter is absent, getBytes throws and the catch block answers with the
			// exception message.
			String sign = CommonUtils.getSignature(signData.getBytes(DEF_CHARSET), secureKey.getBytes(DEF_CHARSET));
			// A request without a sign parameter leaves sourceSign null, so equals is false and
			// the request goes to /noauth.html.
			if (!sign.equals(sourceSign)) {
				return new ModelAndView(new InternalResourceView("/noauth.html"));
			} else {
				// auth checks the sign again from the same parameters
				params.put("sign", sourceSign);
				Token token = doorGodApplicationService.auth(params);
				if (token != null) {
					String redirectUrl = params.get("redirectUrl");
					// a forward reaches WEB-INF and META-INF too: keep it to the app's public pages
					String redirectPath = new URI(null, null, URI.create(redirectUrl).getPath(), null).normalize().getPath();
					if (StringUtils.startsWithAny(redirectPath.toUpperCase(), "/WEB-INF", "/META-INF")) {
						return new ModelAndView(new InternalResourceView("/noauth.html"));
					}
					String encrypt = token.getEncryptToken();
					// 24*60*60 is 86400 seconds, so the cache entry and the cookie both last one
					// day. The cookie value is the cache key, so the token can be found again from
					// the cookie.
					defaultCache.set(encrypt, token, 24 * 60 * 60);
					CookieWrapper.setCookie(resp, "watchdog_front_ut", encrypt, req.getServerName(), 24 * 60 * 60);
					LoginUtil.setCurrentUser(token);
					return new ModelAndView(new InternalResourceView(redirectUrl));
				}
				return new ModelAndView(new InternalResourceView("/noauth.html"));
			}
		} catch (Exception e) {
			ResponseUtil.write(resp, e.getMessage());
		}
		return null;
	}

	
	/**
	 * Preconditions.checkArgument throws IllegalArgumentException, with a message naming
	 * systemType, when systemType is missing, empty or only whitespace.
	 */
	void validate(Map<String, String> params){
		
		String systemType = params.get("systemType");
				
		Preconditions.checkArgument(StringUtils.isNotBlank(systemType), "系统类型参数systemType设置不正确");
		
	}

	
}
