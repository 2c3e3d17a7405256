/*
 * Fetches the OpenID Connect metadata over HTTP, then the JSON Web Key Set from the jwks_uri that
 * metadata names, feeding both into one Config. Each GET runs through doGet, which passes a
 * successful body to a ContentHandler callback and turns any other status into an IOException. The
 * order matters: the second request's URI exists only after the first handler has filled in the
 * metadata.
 */
package com.branerix.ln.workbench.server.auth;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

public class HttpConfigProvider implements ConfigProvider {

  private static final Logger LOG = ESAPI.getLogger(HttpConfigProvider.class);

  private final Config m_config = new Config();
  private final String m_openIDConfigURI;

  public HttpConfigProvider(String uri) {
    m_openIDConfigURI = uri;
  }


  @Override
  public Config buildConfiguration() throws IOException {
    // One client serves both requests and is closed in finally, even when a fetch fails.
    CloseableHttpClient client = HttpClients.createMinimal();
    try {
      doGet(client, m_openIDConfigURI,
              new ContentHandler() {
                @Override
                public void handleContent(InputStream openIDConfig) throws IOException {
                  m_config.updateFromOpenIDConfig(openIDConfig);
                  LOG.info(Logger.EVENT_SUCCESS, "Got OpenID config from " + m_openIDConfigURI);
                }
              });
      doGet(client, m_config.getJwksURI(),
              new ContentHandler() {
                @Override
                public void handleContent(InputStream jwks) throws IOException {
                  m_config.updateFromJwks(jwks);
                  LOG.info(Logger.EVENT_SUCCESS, "Got JSON Web Key Set from " + m_config.getJwksURI());
                }
              });
    }
    finally {
      client.close();
    }
    return m_config;
  }


  public Boolean doGet(CloseableHttpClient client, String endpoint, final ContentHandler handler) throws IOException {
    // HttpGet rejects a malformed URI with IllegalArgumentException before any request is sent.
    HttpGet request = new HttpGet(endpoint);
    request.getRequestLine();
    ResponseHandler<Boolean> responseHandler = new ResponseHandler<Boolean>() {

      @Override
      public Boolean handleResponse(HttpResponse response) throws IOException {
        final int status = response.getStatusLine().getStatusCode();
        // Only a 2xx status counts as success, so the method either returns true or throws; for
        // example, a 404 becomes an IOException whose message is the response body.
        if (status >= 200 && status < 300) {
          HttpEntity entity = response.getEntity();
          handler.handleContent(entity.getContent());
          return true;
        }
        else
          throw new IOException(IOUtils.toString(response.getEntity().getContent(), StandardCharsets.UTF_8));
      }
    };
    return client.execute(request, responseHandler);
  }


  interface ContentHandler {
    void handleContent(InputStream content) throws IOException;
  }
}
