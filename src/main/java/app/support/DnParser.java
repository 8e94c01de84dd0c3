package app.support;

import errors.ErrorLogger;

import javax.security.auth.x500.X500Principal;

import app.callbacks.SwitchHandler;

public final class DnParser {

	public final String name;
    public final int length;
    public char[] chars;
	public int cursor;
	public int keyEnd;
	public int keyStart;
	public int valueStart;

    public DnParser(X500Principal dn) {
		this.name = dn.getName("RFC2253");
        this.length = this.name.length();
    }

    // Decodes the hex digits at index and index + 1 into one byte value.
    public int readHexPair(int index) {
        if (++index < this.length) {
            int high, low;
            char[] tmp = this.chars;

            int tmpChar = tmp[index-1];

            if (tmpChar >= 48 && tmpChar <= 57) {
                high = (int)(tmpChar - 48);
            }
            else if (tmpChar >= 97 && tmpChar <= 102) {
                high = (int)(tmpChar - 97 + 10);
            }
            else if (tmpChar >= 65 && tmpChar <= 70) {
                high = (int)(tmpChar - 65 + 10);
            }
            else {
                ErrorLogger.libFunc(this.name, "Malformed DN: ");
                return 0;
            }

            tmpChar = tmp[index];

            if (tmpChar >= 48 && tmpChar <= 57) {
                low = (int)(tmpChar - 48);
            }
            else if (tmpChar >= 97 && tmpChar <= 102) {
                low = (int)(tmpChar - 97 + 10);
            }
            else if (tmpChar >= 65 && tmpChar <= 70) {
                low = (int)(tmpChar - 65 + 10);
            }
            else {
                ErrorLogger.libFunc(this.name, "Malformed DN: ");
                return 0;
            }

            return (int)((high << 4) + low);
        }
        else {
            ErrorLogger.libFunc(this.name, "Malformed DN: ");
            return 0;
        }
    }

    public char nextChar() {
        int count;
        int byteCount;
        int nextChar;
        int byte1;
        char property;

        cursor = cursor + 1;
        if (cursor != length) {
            property = chars[cursor];
            switch (property) {
                case 32: {
                    return property;
                }
                case 37: {
                    return property;
                }
                case 92: {
                    return property;
                }
                case 95: {
                    return property;
                }
                case 34: {
                    return property;
                }
                case 35: {
                    return property;
                }
                case 42: {
                    return property;
                }
                case 43: {
                    return property;
                }
                case 44: {
                    return property;
                }
                case 59: {
                    return property;
                }
                case 60: {
                    return property;
                }
                case 61: {
                    return property;
                }
                case 62: {
                    return property;
                }
                default:
            }
            // Escaped hex byte; a UTF-8 lead byte pulls in further escaped continuation bytes.
            nextChar = readHexPair(cursor);
            cursor = cursor + 1;
            if (nextChar < 128) {
                return (char) nextChar;
            }

            if (nextChar < 192 || nextChar > 247) {
                return '?';
            }

            if(nextChar <= 223) {
                byte1 = nextChar & 0x1f;
                byteCount = 1;
            }
            else if(nextChar <= 239) {
                byte1 = nextChar & 0xf;
                byteCount = 2;
            }
            else {
                byte1 = nextChar & 0x7;
                byteCount = 3;
            }

            for(count = 0; count < byteCount; count = count+1) {
                cursor = cursor + 1;
                if(cursor == length || chars[cursor] != '\\') {
                    return '?';
                }

                cursor = cursor + 1;
                nextChar = readHexPair(cursor);
                cursor = cursor + 1;

                if((nextChar & 192) != 128) {
                    return '?';
                }

                byte1 = (byte1 << 6) + (nextChar & 63);
            }

            return (char) byte1;
        }

        SwitchHandler.throwIllegalState(this.name, "Unexpected end of DN: ");
        return '\u0000';
    }

    public String nextAttributeKey() {
		char keyChar = 0;

		while (this.cursor < this.length && this.chars[this.cursor] == ' ') {
			this.cursor = this.cursor + 1;
		}

		if (this.cursor == this.length) {
			return null;
		}

		this.keyStart = this.cursor;
		this.cursor = this.cursor + 1;
		while (this.cursor < this.length && (keyChar = this.chars[this.cursor]) != '=' && keyChar != ' ') {
			this.cursor = this.cursor + 1;
		}

		if (this.cursor < this.length) {
			this.keyEnd = this.cursor;
			if (this.chars[this.cursor] == ' ') {
				while (this.cursor < this.length && (keyChar = this.chars[this.cursor]) != '=' && keyChar == ' ') {
					this.cursor = this.cursor + 1;
				}

				if (this.chars[this.cursor] != '=' || this.cursor == this.length) {
					ErrorLogger.libFunc(this.name, "Unexpected end of DN: ");
					return null;
				}
			}

			this.cursor = this.cursor + 1;

			while (this.cursor < this.length && this.chars[this.cursor] == ' ') {
				this.cursor = this.cursor + 1;
			}

			// Drop a leading "OID." from the key
			if (this.keyEnd - this.keyStart > 4) {
				if (this.chars[this.keyStart + 3] == '.' && (this.chars[this.keyStart] == 79 || this.chars[this.keyStart] == 111)
						&& (this.chars[this.keyStart + 1] == 73 || this.chars[this.keyStart + 1] == 105)
						&& (this.chars[this.keyStart + 2] == 68 || this.chars[this.keyStart + 2] == 100)) {
					this.keyStart = this.keyStart + 4;
				}
			}

			return new String(this.chars, this.keyStart, this.keyEnd - this.keyStart);
		}
		else {
			ErrorLogger.libFunc(this.name, "Unexpected end of DN: ");
			return null;
		}
	}
}
