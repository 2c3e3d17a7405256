/*
 * Holds the OpenID Connect provider metadata as a parsed JSON object, plus a key resolver built
 * from the provider's JSON Web Key Set. Providers fill it by calling updateFromOpenIDConfig and
 * then updateFromJwks. The getters read endpoint URIs from the metadata and return the resolver
 * used to check token signatures.
 */
package com.branerix.ln.workbench.server.auth;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.jose4j.jwk.JsonWebKeySet;
import org.jose4j.keys.resolvers.JwksVerificationKeyResolver;
import org.jose4j.keys.resolvers.VerificationKeyResolver;
import org.jose4j.lang.JoseException;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class Config {

  /**
   * Starts empty, so the endpoint getters return null until metadata is loaded.
   */
  private JSONObject m_metadata = new JSONObject();

  private VerificationKeyResolver m_resolver;


  /**
   * Updates this configuration from the contents of an OpenID Connect metadata document
   */
  public void updateFromOpenIDConfig(InputStream jsonOpenIDConfig) throws IOException {
    JSONParser parser = new JSONParser();
    try {
      // Replaces the whole metadata object; a document whose top level is not a JSON object fails
      // the cast with ClassCastException rather than IOException.
      m_metadata = (JSONObject) parser.parse(IOUtils.toString(jsonOpenIDConfig, StandardCharsets.UTF_8));
    }
    catch (ParseException e) {
      throw new IOException("Cannot parse OpenID Connect metadata", e);
    }
  }


  /**
   * Updates this configuration from the contents of a JSON Web Key Set document
   */
  public void updateFromJwks(InputStream jwks) throws IOException {
    String config = IOUtils.toString(jwks, StandardCharsets.UTF_8);
    JsonWebKeySet jsonWebKeySet;
    try {
      jsonWebKeySet = new JsonWebKeySet(config);
      // The resolver is replaced only when the key set parses; otherwise the previous one stays.
      m_resolver = new JwksVerificationKeyResolver(jsonWebKeySet.getJsonWebKeys());
    }
    catch (JoseException e) {
      throw new IOException("Cannot parse JWKS", e);
    }
  }


  public String getAuthorizationURI() {
    return getMetadataValue("authorization_endpoint");
  }


  public String getEndSessionURI() {
    return getMetadataValue("end_session_endpoint");
  }


  public String getIssuer() {
    // No null here: the token check would take a null issuer as any issuer.
    return m_metadata.get("issuer").toString();
  }


  public String getJwksURI() {
    return getMetadataValue("jwks_uri");
  }


  public VerificationKeyResolver getVerificationKeyResolver() {
    return m_resolver;
  }


  private String getMetadataValue(String key) {
    // An absent key gives null; any other value is returned as its toString text.
    Object value = m_metadata.get(key);
    return value == null ? null : value.toString();
  }
}
