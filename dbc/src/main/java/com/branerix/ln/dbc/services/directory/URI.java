/*
 * Parses a single string into protocol, host, optional port or port range, path and remainder, and
 * keeps those parts in fields that toString reassembles on demand. Both factories go through the
 * private constructor into parseURI, which fills the fields left to right through the setters;
 * each setter clears the cached string so the next toString rebuilds it. A port range is stored as
 * the start port in m_port plus an "#endport=N" marker in the remainder, which getEndPort later
 * reads back. Equality and hashing both compare only the rebuilt string.
 */
package com.branerix.ln.dbc.services.directory;

public class URI
{
    //
    // private data members
    //
    private int     m_port                      = -1;
    /**
     * Stays null only until parseURI stores the text before the first colon; toString writes "://"
     * only when it is set.
     */
    private String  m_protocol                  = null;
    private String  m_host                      = null;
    private String  m_path                      = "";
    private String  m_remainder                 = "";
    /**
     * Cached result of toString; every setter resets it to null, so a stale string is never
     * returned after a change.
     */
    private String  m_strRepresentation         = null;
    
    /**
     * Marker appended to the remainder to carry the upper end of a port range, e.g.
     * "#endport=5010".
     */
    private static final String ENDPORT_SPEC    = "#endport=";
    private static final char   COLON           = ':';
    private static final char   PATH_SEPARATOR  = '/';
    private static final char   NUMBER_SIGN     = '#';
    private static final char   QUESTION_MARK   = '?';
    private static final char   EXCLAMATION_MARK  = '!';
    
    //
    // public functions
    //

 public static URI createTransportURI(String inUri) throws MalformedURIException
        {
           // Transport parsing also restricts the protocol to the fixed list checked in parseURI.
           return new  URI( inUri, true);
        }
 /**
  * Accepts any protocol that is non-empty and free of spaces.
  */
 public static URI createURI(String inUri) throws MalformedURIException
      {
         return new  URI(inUri, false);
      }

    private URI( String inUri, boolean inIsTransport) throws MalformedURIException
    {
        // Rejecting null and "" here means parseURI can assume at least one character.
        if (inUri == null || inUri.equals("")) {
            throw new MalformedURIException("Cannot create an uri from an empty string");
        }
        parseURI( inUri, inIsTransport);
    }

    public String toString()
    {
        if( m_strRepresentation == null)
        {
            StringBuffer buffer = new StringBuffer();
            if( m_protocol != null)
            {
                buffer.append( m_protocol + "://");
            }
            
            if( m_host != null)
            {
                buffer.append( m_host);
                if( m_port >= 0)
                    buffer.append( ":" + m_port);
                
                buffer.append( "/");
            }
            
            buffer.append( m_path);
            buffer.append( m_remainder);
            m_strRepresentation = buffer.toString();
        }
        return m_strRepresentation;
    }

    public String getProtocol()
    {
        return m_protocol;
    }

    private void setProtocol( String inProtocol) throws MalformedURIException
    {
        if( inProtocol == null || inProtocol.equals( ""))
        {
            throw( new MalformedURIException("The protocol part of the URI is mandatory"));
        }
        if( inProtocol.indexOf( ' ') >= 0)
        {
            throw new MalformedURIException("The protocol part of the URI cannot contain spaces");
        }
        
        m_protocol = inProtocol;
        m_strRepresentation = null;
    }

    public String getHost()
    {
        return m_host;
    }

    public void setHost( String inHost) throws MalformedURIException
    {
        if( inHost == null || inHost.equals( "") )
        {
            if( m_protocol == null || !m_protocol.equals( "file"))
            {
                throw( new MalformedURIException( "The host part of the URI is mandatory"));
            }
            else
                inHost = "localhost";
        }

        if( inHost.indexOf( ' ') >= 0)
        {
                throw( new MalformedURIException( "The host part of the URI cannot contain spaces"));
        }
        m_host = inHost;
        m_strRepresentation = null;
    }

    public String getPath()
    {
        return m_path;
    }

    private void setPath( String inPath)
    {
        m_path = inPath;
        m_strRepresentation = null;
    }

    public int getPort()
    {
        return m_port;
    }

    public void setPort( int inPort) throws MalformedURIException
    {
        // Passing the same value twice stores the port without adding an endport marker, because
        // setEndPort only appends when the end differs from the start.
        setPortRange( inPort, inPort);
    }

    public void setPortRange( int inStartPort, int inEndPort) throws MalformedURIException
    {
        // Only a pair of non-negative ports with start greater than end is rejected here; equal or
        // ascending pairs store the start port and hand the end to setEndPort for its own checks.
        if(     inStartPort < 0 || inEndPort < 0 
            ||  inStartPort == inEndPort || inStartPort < inEndPort)
        {
            m_port = inStartPort;
            m_strRepresentation = null;
            setEndPort( inEndPort);
        }
        else
            throw( new MalformedURIException( "Invalid portrange: the first port (" + 
                                              inStartPort + ") should be smaller " + 
                                              "than the second port (" + inEndPort + ")"));
    }

    public String getRemainder()
    {
        return m_remainder;
    }

    private void setRemainder( String inRemainder)
    {
        m_remainder = inRemainder;
        m_strRepresentation = null;
    }

    public int getEndPort()
    {
        // Reads the range end back from the remainder; with no remainder or no marker the range is
        // a single port and the start port is returned.
        String remainder = getRemainder();
        int startIndex = 0, endIndex = 0;

        if( remainder.equals( "") )
        {
            // => end port not yet set
            return getPort();
        }
        
        if( ( startIndex = remainder.indexOf( ENDPORT_SPEC)) >= 0)
        {
            // => start index is at the end of the ENDPORT_SPEC
            startIndex += ENDPORT_SPEC.length();
            
            // Scans the digits that follow the marker, stopping at the first non-digit so trailing
            // remainder text is not parsed.
            for( endIndex = startIndex; endIndex < remainder.length(); ++endIndex)
            {
                if( !Character.isDigit( remainder.charAt( endIndex)))
                {
                    break;
                }
            }
            return Integer.parseInt( new String( remainder.toCharArray(), startIndex, endIndex-startIndex));
        }
        return getPort();
    }

    private void setEndPort( int inEndPort) throws MalformedURIException
    {
        // Runs after m_port was set, so the end is compared against the new start port; an end of
        // 0 or below is rejected by the inner branch.
        if( inEndPort >= getPort())
        {
            int startIndex = 0, endIndex = 0;
            if( inEndPort > 0)
            {
                // remove any occurrence of the ENDPORT_SPEC from the remainder
                String remainder = getRemainder();
                
                if( remainder != null)
                {
                    // Cuts out an existing marker and its digits, keeping the text before and
                    // after, so repeated calls never stack two markers.
                    if( ( startIndex = remainder.indexOf( ENDPORT_SPEC)) >= 0)
                    {
                        // => end index starts at the end of the ENDPORT_SPEC
                        endIndex = startIndex + ENDPORT_SPEC.length();
                        while( endIndex < remainder.length() && Character.isDigit( remainder.charAt( endIndex)))
                        {
                            ++endIndex;
                        }
                        
                        StringBuffer remainderBuffer = new StringBuffer();
                        if( startIndex > 0)
                        {
                            remainderBuffer.append( new String( remainder.toCharArray(), 0, startIndex));
                        }
                        if( endIndex < remainder.length())
                        {
                            remainderBuffer.append( new String( remainder.toCharArray(), endIndex, remainder.length() - endIndex));
                        }
                        setRemainder( remainderBuffer.toString());
                    }
                }
                
                // No marker is written when the end equals the start, which keeps single-port URIs
                // free of "#endport=".
                if( inEndPort >= 0 && inEndPort != getPort())
                {
                    // add ENDPORT_SPEC to remainder:
                    setRemainder( getRemainder() + ENDPORT_SPEC + inEndPort);
                }
                m_strRepresentation = null;
            }
            else
                throw( new MalformedURIException( "Invalid portrange: port numbers should be greater than 0"));
        }
        else
            throw( new MalformedURIException( "Invalid portrange: the second port (" + inEndPort +
                                              ") should be greater than the first port (" + getPort() + ")"));
    }

    private void parseURI( String inUri, boolean inIsTransport) throws MalformedURIException
    {
        int pos = 0, startPos = 0;

        // get the protocol part
        while( pos < inUri.length() && inUri.charAt( pos) != COLON)
            ++pos;

        // A string with no colon at all cannot yield a protocol.
        if( pos == inUri.length())
        {
            throw( new MalformedURIException( "Invalid or missing protocol"));
        }

        // startPos is still 0 here, so the count pos takes exactly the characters before the first
        // colon.
        String protocol = new String( inUri.toCharArray(), startPos, pos);
        setProtocol( protocol);
        
        // Transport protocols are compared ignoring case, while the port range check further down
        // uses exact-case comparison.
        if(     inIsTransport
            &&  !protocol.equalsIgnoreCase("socket") 
            &&  !protocol.equalsIgnoreCase("bidisocket") 
            &&  !protocol.equalsIgnoreCase("sslsocket") 
            &&  !protocol.equalsIgnoreCase("inproc") 
            &&  !protocol.equalsIgnoreCase("jms")
            &&  !protocol.equalsIgnoreCase("MQSeries"))
        {
            throw( new MalformedURIException( "invalid URL protocol " + protocol + " must be: socket, bidisocket, sslsocket, inproc or jms"));
        }
        
        // skip protocol separator (://)
        if( pos + 2 < inUri.length() && inUri.charAt( pos++) == COLON && inUri.charAt( pos++) == PATH_SEPARATOR && inUri.charAt( pos++) == PATH_SEPARATOR)
        {
            startPos = pos;

            // get the host part
            while( pos < inUri.length()) 
            {
                // The host ends at the first '/' or ':'; a '-' does not stop it, so a range dash
                // can only follow port digits.
                if (inUri.charAt( pos) == PATH_SEPARATOR ||
                    inUri.charAt( pos) == COLON) {
                    break;
                } else { 
                    pos++;
                }
            }

            setHost( new String( inUri.toCharArray(), startPos, pos-startPos));

            if (pos < inUri.length()) {
                // get the port
                if (inUri.charAt( pos) == COLON) {
                    // startPos is kept at the first port digit because the range branch below
                    // parses the start port again from it.
                    startPos = ++pos;
                    while (pos < inUri.length() && Character.isDigit( inUri.charAt( pos))) {
                        pos++;
                    }
                    // A colon followed directly by '/', '-' or the end of the string has no digits
                    // and is rejected.
                    if (pos == startPos) {
                        throw( new MalformedURIException( "Expected port after colon (position=" + pos + ")"));
                    }

                    setPort( Integer.parseInt( new String( inUri.toCharArray(), startPos, pos - startPos)));
                }

                // get the endport
                if (pos < inUri.length()-1) {
                    if (inUri.charAt( pos) != PATH_SEPARATOR) {
                        if( inUri.charAt( pos) == '-') {
                            // Ranges are allowed only for the exact lowercase names "sslsocket"
                            // and "bidisocket".
                            if (protocol.equals( "sslsocket") || protocol.equals( "bidisocket")) {
                                int endPort = 0, beginPort = 0;
                                int tailEnd = inUri.indexOf( PATH_SEPARATOR, pos+1);
                                if( tailEnd < 0)
                                {
                                    tailEnd = inUri.length();
                                }
                                try {
                                    String uriTail = inUri.substring( pos+1, tailEnd);
                                    // Any parse failure, including an empty or non-numeric end
                                    // like "5000-/x", is turned into one range-format error.
                                    beginPort = Integer.parseInt( new String( inUri.toCharArray(), startPos, pos - startPos));
                                    endPort = Integer.parseInt( uriTail);
                                } catch( Exception e) {
                                     throw( new MalformedURIException( "Portrange should be <startport>-<endport>"));
                                }
                                // Stores the start port and appends "#endport=5010" to the
                                // remainder for the example above.
                                setPortRange( beginPort, endPort);
                                // Clamping to the last index keeps the following ++pos at most the
                                // string length; with tailEnd equal to the length, pos would pass
                                // the end and the path substring would get a negative count.
                                pos = Math.min( tailEnd, inUri.length()-1);
                            } else {
                                throw( new MalformedURIException( "Portrange not supported for protocol '" + protocol + "' only for 'bidisocket' and 'sslsocket'"));
                            }
                        } else {
                            throw( new MalformedURIException( "Expected '/' or '-' after port specification (instead of a '" + inUri.charAt( pos) + "')"));
                        }
                    }

                    // get the path
                    startPos = ++pos;
                    while( pos < inUri.length() && !isOtherSeparator( inUri.charAt( pos)))
                    {
                        ++pos;
                    }
                    
                    setPath( new String( inUri.toCharArray(), startPos, pos-startPos));

                    // get the remainder
                    if( pos < inUri.length())
                    {
                        // Everything from the separator onward becomes the remainder and replaces
                        // any endport marker written earlier during parsing.
                        startPos = pos;
                        setRemainder( new String( inUri.toCharArray(), startPos, inUri.length()-startPos));
                    }
                }
            }
        } else {
            throw( new MalformedURIException( "Invalid or missing protocol (:// part is missing)"));
        }        
    }
    
    public boolean equals( Object inObj)
    {
        if( inObj == null || !( inObj instanceof URI)) {
            return false;
        }
        // Two URIs are equal when their rebuilt strings match, so instances parsed from different
        // text but with the same parts compare equal.
        if( this == inObj || toString().equals( inObj.toString())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Hashing the same string that equals compares keeps hashCode consistent with equals.
        return toString().hashCode();
    }

  	/**
  	 * These three characters end the path; the separator itself is kept as the first character of
  	 * the remainder.
  	 */
  	private boolean isOtherSeparator( char inChar) {
  	    
         return inChar == NUMBER_SIGN ||
                inChar == QUESTION_MARK ||
                inChar == EXCLAMATION_MARK;
     }

 }
