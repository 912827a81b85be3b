/*
 * Servlet filter that lets a request through only when a signed-in user can be found. Each request
 * first clears the thread's current user, then rebuilds it from the request and the cache taken
 * from the Spring context in init. For a found user, it logs the path, IP and parameters. Without
 * a user, it writes a fixed JSON AppBaseResponse and stops. Otherwise, white-listed paths (exactly
 * /logout.json or ending in a listed suffix) are forwarded to themselves through the request
 * dispatcher, and all others continue down the chain.
 */
package com.ixtavan.doorgod.filter;

import com.ixtavan.commons.lang.utils.JacksonUtil;
import com.ixtavan.doorgod.dto.AppBaseResponse;
import com.ixtavan.doorgod.dto.Token;
import com.ixtavan.doorgod.service.CacheClient;
import com.ixtavan.doorgod.utils.IpUtil;
import com.ixtavan.doorgod.utils.LoginUtil;
import com.ixtavan.doorgod.utils.RequestUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class AccessControlFilter implements Filter {

	private static final Logger log = LoggerFactory.getLogger(AccessControlFilter.class);

	/**
	 * These arrays are copied into the sets below once, in the static initializer.
	 */
	private static String[] excludePages = { "/logout.json" };
	private static String[] excludeSuffixes = { ".task", ".ajax", ".ignore", ".js", ".css", ".html" };

	private static Set<String> excludePageSet = new HashSet<String>();
	private static Set<String> excludeSuffixSet = new HashSet<String>();

	private CacheClient loginCache;

	static {
		log.info("Init AuthorityFilter");
		for (String excludePage : excludePages) {
			excludePageSet.add(excludePage);
		}
		for (String excludeSuffix : excludeSuffixes) {
			excludeSuffixSet.add(excludeSuffix);
		}
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		// init must run before doFilter, since loginCache is only set here.
		// getRequiredWebApplicationContext throws IllegalStateException when no root web
		// application context exists.
		loginCache = WebApplicationContextUtils.getRequiredWebApplicationContext(filterConfig.getServletContext()).getBean(CacheClient.class);
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		// Path relative to the context, e.g. URI "/app/main.js" with context path "/app" gives
		// "/main.js".
		String path = httpRequest.getRequestURI().substring(httpRequest.getContextPath().length());

		try {
			// the current user is kept per thread: drop the one of the thread's last request
			LoginUtil.setCurrentUser(null);
			LoginUtil.initCurrentUser(httpRequest, loginCache);
			Token user = LoginUtil.getCurrentUser();
			if (user != null) {
				String params = RequestUtil.getParams(httpRequest);
				String ipStr = IpUtil.getIpAddr(httpRequest);
				if (log.isDebugEnabled()) {
					log.debug("[InnocentRequestFilter] ,path: " + path + ",ip=" + ipStr + ",params=" + params);
				} else {
					log.info("[InnocentRequestFilter], path: " + path + ",ip=" + ipStr + ",params=" + params);
				}
			} else {
				OutputStream out = response.getOutputStream();
				makeJumpResponse(out);
				return;
			}
		} catch (Exception e) {
			log.error("InnocentRequestFilter.error," + ExceptionUtils.getFullStackTrace(e));
			// the user could not be read: answer as to one who is not signed in
			if (LoginUtil.getCurrentUser() == null) {
				makeJumpResponse(response.getOutputStream());
				return;
			}
		}
		// The white list is consulted only after a user was found, so white-listed paths still
		// need a signed-in user.
		if (inWhiteList(path)) {
			request.getRequestDispatcher(path).forward(request, response);
		} else {
			chain.doFilter(request, response);
		}
	}

	private boolean inWhiteList(String path) {
		if (excludePageSet.contains(path)) {
			return true;
		}
		// Plain suffix test, e.g. "/main.js" matches ".js" and "/page.html" matches ".html".
		for (String excludeSuffix : excludeSuffixSet) {
			if (path.endsWith(excludeSuffix)) {
				return true;
			}
		}
		return false;
	}

	public void destroy() {
	}

	/**
	 * Closes the stream in every case, so nothing more can be written after the JSON; a failure to
	 * close is ignored.
	 */
	private void makeJumpResponse(OutputStream out) {
		try {
			JacksonUtil.writeObj(out, new AppBaseResponse("", 0L, null));
		} catch (IOException e) {
			log.error("Write jump-response object to json error...", e);
		} finally {
			try {
				out.close();
			} catch (IOException ex) {
			}
		}
	}

}
