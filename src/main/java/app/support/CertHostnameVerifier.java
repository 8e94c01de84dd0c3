/*
 * Checks whether a TLS peer's certificate covers the host being connected to, for use as a
 * HostnameVerifier. verify takes the first peer certificate and hands it to matchesCertificate.
 * IP-literal hosts are compared with the certificate's iPAddress subject alternative names. Other
 * hosts go through matchesHostname against each dNSName entry. Only when the certificate has no
 * dNSName entries at all is the subject distinguished name scanned by hand for a CN value, which
 * is then matched instead; getSubjectAltNames is the extraction step shared by both lookups.
 */
package app.support;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public final class CertHostnameVerifier
  implements HostnameVerifier
{
  public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();
  public static final Pattern IP_ADDRESS_PATTERN = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");
  
  /**
   * Returns the string values of the subject alternative names whose GeneralName tag equals type:
   * 2 is dNSName and 7 is iPAddress, as used below. Each entry from getSubjectAlternativeNames is
   * a list of [Integer tag, value]. Entries shorter than two, or with a null tag or null value,
   * are skipped. A certificate without the extension, or one whose extension fails to parse,
   * yields an empty list, so callers never receive null.
   */
  public static List getSubjectAltNames(X509Certificate certificate, int type)
  {
    ArrayList result = new ArrayList();
    try
    {
      Collection subjectAlternativeNames = certificate.getSubjectAlternativeNames();
      if (subjectAlternativeNames == null) {
        return Collections.EMPTY_LIST;
      }
      for (List entry : (Collection<List>)subjectAlternativeNames)
      {
        if ((entry != null) && (entry.size() >= 2))
        {
          Integer altNameType = (Integer)entry.get(0);
          if ((altNameType == null) || (altNameType.intValue() != type)) {
            continue;
          }
          // For dNSName and iPAddress entries the JDK supplies the value as a String, which this
          // cast relies on.
          String altName = (String)entry.get(1);
          if (altName != null) {
            result.add(altName);
          }
        }
      }
      return result;
    }
    catch (CertificateParsingException e)
    {
      return Collections.EMPTY_LIST;
    }
  }
  
  /**
   * Returns true when host is covered by certificate. IP literals are compared case-insensitively
   * with the iPAddress entries, so hex letters in IPv6 may differ in case, and no wildcard is
   * applied to them. Hostnames are tried against each dNSName in order, and the loop stops at the
   * first match.
   */
  public static boolean matchesCertificate(String host, X509Certificate certificate)
  {
    if (IP_ADDRESS_PATTERN.matcher(host).matches())
    {
      List ipAddresses = getSubjectAltNames(certificate, 7);
      int ipCount = ipAddresses.size();
      for (int i = 0; i < ipCount; i++)
      {
        if (host.equalsIgnoreCase((String)ipAddresses.get(i))) {
          return true;
        }
      }
      return false;
    }
    // Locale.US keeps lowercasing independent of the default locale; under a Turkish locale, for
    // example, 'I' would otherwise not become 'i'.
    String normalizedHost = host.toLowerCase(Locale.US);
    List dnsNames = getSubjectAltNames(certificate, 2);
    int size = dnsNames.size();
    int i = 0;
    // Set to 1 once any dNSName has been tried. When the list runs out it decides whether the CN
    // fallback is allowed, so a certificate with DNS names never falls back to its CN.
    int hasDnsName = 0;
    while (true)
    {
      if (i >= size)
      {
        // Without DNS subject alternative names, fall back to the subject's common name.
        if (hasDnsName == 0)
        {
          // The DN string is copied into a char array that the value scanners below rewrite in
          // place. Each scanner unescapes its value into the span between keyStart and keyEnd of
          // that same buffer.
          X500Principal principal = certificate.getSubjectX500Principal();
          DnParser parser = new DnParser(principal);
          parser.cursor = 0;
          parser.keyStart = 0;
          parser.keyEnd = 0;
          parser.valueStart = 0;
          String dn = parser.name;
          parser.chars = dn.toCharArray();
          // A null first key leaves commonName null, so the method ends with no match.
          String attributeType = parser.nextAttributeKey();
          String commonName = null;
          if (attributeType != null)
          {
            // Each pass reads one attribute value starting at cursor. If the attribute type is cn
            // the value is kept; otherwise the loop steps past the separator and reads the next
            // key, so the first CN in DN order wins.
            while (true)
            {
              int pos = parser.cursor;
              int length = parser.length;
              if (pos == length) {
                break;
              }
              char first = parser.chars[pos];
              String value;
              // Quoted value: characters up to the closing quote are copied down to keyEnd, with
              // backslash escapes resolved through nextChar, so keyStart..keyEnd holds the
              // unquoted text. Reaching the end of the DN before a closing quote is handled as an
              // error and gives no match.
              if (first == '"')
              {
                pos++;
                parser.cursor = pos;
                parser.keyStart = pos;
                parser.keyEnd = pos;
                while (true)
                {
                  int current = parser.cursor;
                  if (current == length)
                  {
                    qa.e_2.o("Unexpected end of DN: ".concat(dn));
                    return false;
                  }
                  char[] chars = parser.chars;
                  char ch = chars[current];
                  if (ch == '"')
                  {
                    current++;
                    parser.cursor = current;
                    // Spaces after the closing quote are skipped so that cursor lands on the
                    // separator or the end of the DN.
                    while (true)
                    {
                      int next = parser.cursor;
                      if ((next >= length) || (parser.chars[next] != ' ')) {
                        break;
                      }
                      next++;
                      parser.cursor = next;
                    }
                    int start = parser.keyStart;
                    value = new String(parser.chars, start, parser.keyEnd - start);
                    break;
                  }
                  int end = parser.keyEnd;
                  if (ch == '\\') {
                    chars[end] = parser.nextChar();
                  } else {
                    chars[end] = ch;
                  }
                  parser.cursor++;
                  parser.keyEnd++;
                }
              }
              else if (first == '#')
              {
                // Hex value beginning with '#': the scan runs to a separator or space and
                // lowercases A-F in place. The stored value is the raw text including '#', not the
                // bytes read through readHexPair.
                if (pos + 4 >= length)
                {
                  qa.e_2.o("Unexpected end of DN: ".concat(dn));
                  return false;
                }
                parser.keyStart = pos;
                pos++;
                parser.cursor = pos;
                while (true)
                {
                  int current = parser.cursor;
                  if (current != length)
                  {
                    char[] chars = parser.chars;
                    int ch = chars[current];
                    if ((ch != '+') && (ch != ',') && (ch != ';'))
                    {
                      if (ch == ' ')
                      {
                        parser.keyEnd = current;
                        current++;
                        parser.cursor = current;
                        while (true)
                        {
                          int next = parser.cursor;
                          if ((next >= length) || (parser.chars[next] != ' ')) {
                            break;
                          }
                          next++;
                          parser.cursor = next;
                        }
                        break;
                      }
                      if ((ch >= 'A') && (ch <= 'F'))
                      {
                        ch += 32;
                        chars[current] = (char)ch;
                      }
                      current++;
                      parser.cursor = current;
                      continue;
                    }
                  }
                  parser.keyEnd = current;
                  break;
                }
                int end = parser.keyEnd;
                int start = parser.keyStart;
                int hexLength = end - start;
                // The span including '#' must be odd and at least 5 characters long, meaning '#'
                // plus whole hex pairs. For example, #0a0b has length 5 and byteCount 2, while
                // #0a0 has length 4 and is rejected.
                if ((hexLength < 5) || ((hexLength & 1) == 0))
                {
                  qa.e_2.o("Unexpected end of DN: ".concat(dn));
                  return false;
                }
                int byteCount = hexLength / 2;
                byte[] bytes = new byte[byteCount];
                start++;
                for (int index = 0; index < byteCount; index++)
                {
                  bytes[index] = (byte)parser.readHexPair(start);
                  start += 2;
                }
                value = new String(parser.chars, parser.keyStart, hexLength);
              }
              else if ((first != '+') && (first != ',') && (first != ';'))
              {
                parser.keyStart = pos;
                parser.keyEnd = pos;
                while (true)
                {
                  int current = parser.cursor;
                  char[] chars = parser.chars;
                  if (current >= length)
                  {
                    int start = parser.keyStart;
                    value = new String(chars, start, parser.keyEnd - start);
                    break;
                  }
                  char ch = chars[current];
                  if (ch != ' ')
                  {
                    if (ch != ';')
                    {
                      if (ch == '\\')
                      {
                        chars[parser.keyEnd++] = parser.nextChar();
                        parser.cursor++;
                        continue;
                      }
                      if ((ch != '+') && (ch != ','))
                      {
                        chars[parser.keyEnd++] = ch;
                        current++;
                        parser.cursor = current;
                        continue;
                      }
                    }
                    int start = parser.keyStart;
                    value = new String(chars, start, parser.keyEnd - start);
                    break;
                  }
                  int end = parser.keyEnd;
                  parser.valueStart = end;
                  current++;
                  parser.cursor = current;
                  parser.keyEnd = end + 1;
                  chars[end] = ' ';
                  int next;
                  while (true)
                  {
                    next = parser.cursor;
                    if (next >= length) {
                      break;
                    }
                    char[] buffer = parser.chars;
                    if (buffer[next] != ' ') {
                      break;
                    }
                    buffer[parser.keyEnd++] = ' ';
                    next++;
                    parser.cursor = next;
                  }
                  char following;
                  if ((next == length) || ((following = parser.chars[next]) == ',') || (following == '+') || (following == ';'))
                  {
                    int start = parser.keyStart;
                    value = new String(parser.chars, start, parser.valueStart - start);
                    break;
                  }
                }
              }
              else
              {
                // A separator right after '=' means an empty value.
                value = "";
              }
              // Attribute types are compared case-insensitively, so CN, cn and Cn all select the
              // value.
              if ("cn".equalsIgnoreCase(attributeType))
              {
                commonName = value;
                break;
              }
              // After a non-CN value, cursor must rest on ',', ';' or '+', or at the end. Reaching
              // the end without any CN leaves commonName null.
              int separatorPos = parser.cursor;
              if (separatorPos >= length) {
                break;
              }
              char separator = parser.chars[separatorPos];
              if ((separator != ',') && (separator != ';') && (separator != '+'))
              {
                qa.e_2.o("Malformed DN: ".concat(dn));
                return false;
              }
              separatorPos++;
              parser.cursor = separatorPos;
              attributeType = parser.nextAttributeKey();
              if (attributeType == null)
              {
                qa.e_2.o("Malformed DN: ".concat(dn));
                return false;
              }
            }
          }
          if (commonName != null) {
            // The CN goes through the same wildcard rules as dNSName entries.
            return matchesHostname(normalizedHost, commonName);
          }
        }
        return false;
      }
      if (matchesHostname(normalizedHost, (String)dnsNames.get(i))) {
        break;
      }
      i++;
      hasDnsName = 1;
    }
    return true;
  }
  
  /**
   * Compares an already lowercased hostname with a certificate name, allowing one wildcard label.
   * Both inputs must be non-empty, must not start with '.', and must not end with '..'. Each gets
   * a trailing '.' so that 'example.com' and 'example.com.' compare equal. Only the pattern is
   * lowercased here; matchesCertificate lowercases the host beforehand.
   */
  public static boolean matchesHostname(String hostname, String pattern)
  {
    if ((hostname != null) && (hostname.length() != 0) && (!hostname.startsWith(".")) && (!hostname.endsWith("..")) && (pattern != null) && (pattern.length() != 0) && (!pattern.startsWith(".")) && (!pattern.endsWith("..")))
    {
      if (!hostname.endsWith(".")) {
        hostname = hostname.concat(".");
      }
      String normalizedPattern = (!pattern.endsWith(".") ? pattern.concat(".") : pattern).toLowerCase(Locale.US);
      if (!normalizedPattern.contains("*")) {
        return hostname.equals(normalizedPattern);
      }
      if ((normalizedPattern.startsWith("*.")) && (normalizedPattern.indexOf('*', 1) == -1) && (hostname.length() >= normalizedPattern.length()) && (!"*.".equals(normalizedPattern)))
      {
        String suffix = normalizedPattern.substring(1);
        if (hostname.endsWith(suffix))
        {
          int prefixLength = hostname.length() - suffix.length();
          if ((prefixLength <= 0) || (hostname.lastIndexOf('.', prefixLength - 1) == -1)) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  /**
   * Only the first certificate of the peer chain, the leaf, is checked. An SSLException while
   * fetching it, including the unverified-peer subclass, gives false.
   */
  @Override
  public final boolean verify(String host, SSLSession session)
  {
    try
    {
      boolean matches = matchesCertificate(host, (X509Certificate)session.getPeerCertificates()[0]);
      return matches;
    }
    catch (SSLException e) {}
    return false;
  }
}
