/*
 * Tokens of indicators of compromise. An indicator is taken only as a whole word: WORD matches
 * the longest run of letters and digits joined by dots, dashes and underscores, so where a longer
 * word holds an indicator ("evil.community", "1.2.3.4.5") WORD wins; at equal length the
 * indicator wins, being listed first. Defanged dots and at signs ("[.]", "(@)") are accepted.
 */
lexer grammar IocLexer;

YARA_HEAD : R U L E WS_CHAR+ YARA_ID (WS_CHAR* ':' WS_CHAR* YARA_ID (WS_CHAR+ YARA_ID)*)? WS_CHAR* '{' ;

URL : SCHEME ('://' | '__') URL_CHAR* URL_END ;

XMPP : X M P P ':' LOCAL_PART AT DOMAIN_NAME ('/' [a-zA-Z0-9._-]+)? ;

EMAIL : LOCAL_PART AT DOMAIN_NAME ;

CIDR : IPV4_ADDRESS '/' ([12]? [0-9] | '3' [0-2]) ;

IPV4 : IPV4_ADDRESS ;

IPV6 : H16 (':' H16) (':' H16) (':' H16) (':' H16) (':' H16) (':' H16) (':' H16)
     | (H16 ':')+ (':' H16)+
     | '::' H16 (':' H16)*
     ;

MAC : HEX HEX (':' HEX HEX) (':' HEX HEX) (':' HEX HEX) (':' HEX HEX) (':' HEX HEX)
    | HEX HEX ('-' HEX HEX) ('-' HEX HEX) ('-' HEX HEX) ('-' HEX HEX) ('-' HEX HEX)
    ;

CVE : C V E '-' DIGIT DIGIT DIGIT DIGIT '-' DIGIT DIGIT DIGIT DIGIT+ ;

CNNVD : C N N V D '-' DIGIT+ '-' DIGIT+ ;

CNVD : C N V D '-' DIGIT DIGIT DIGIT DIGIT '-' DIGIT+ ;

APT : A P T '-'? DIGIT+ | A P T '-' C '-' DIGIT+ ;

TACTIC : 'TA' DIGIT DIGIT DIGIT DIGIT ;

TECHNICAL : 'T' DIGIT DIGIT DIGIT DIGIT ('.' DIGIT DIGIT DIGIT)? ;

MITIGATION : 'M' DIGIT DIGIT DIGIT DIGIT ;

SOFTWARE : 'S' DIGIT DIGIT DIGIT DIGIT ;

ASN : A S DIGIT+ ;

G_ADSENSE : P U B '-' DIGIT DIGIT DIGIT DIGIT DIGIT DIGIT DIGIT DIGIT DIGIT DIGIT DIGIT DIGIT DIGIT DIGIT DIGIT DIGIT ;

G_TRACK_ID : U A '-' DIGIT+ '-' DIGIT+ ;

HASH : HEX32 | HEX32 HEX8 | HEX32 HEX32 | HEX32 HEX32 HEX32 HEX32 ;

MONERO : '4' [0-9AB] BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58
           BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58
           BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58
           BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58
           BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58
           BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58
           BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 ;

BITCOIN : [13] BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58
            BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58 BASE58
            BASE58? BASE58? BASE58? BASE58? BASE58? BASE58? BASE58? BASE58? BASE58?
        | B C '1' [a-z0-9]+
        ;

SSDEEP : DIGIT+ ':' B64 B64 B64 B64 B64 B64+ ':' B64+ ;

// Registry keys and paths do not end with a full stop, which ends the sentence instead.
REGISTRY : REG_ROOT ('\\' [a-zA-Z0-9_.{}-]+)* '\\' [a-zA-Z0-9_.{}-]* [a-zA-Z0-9_{}-] ;

PATH : [a-zA-Z] ':' '\\' (PATH_PART '\\')* PATH_LAST
     | '\\\\' PATH_PART ('\\' PATH_PART)* '\\' PATH_LAST
     | ('/' PATH_PART) ('/' PATH_PART)* '/' PATH_LAST
     ;

TOOL : [a-zA-Z] [a-zA-Z0-9_-]* '/' DIGIT+ ('.' DIGIT+)* ;

DOMAIN : DOMAIN_NAME ;

// Digits joined by '/', such as a date, are a plain word too.
WORD : ALNUM+ (JOIN+ ALNUM+)* | DIGIT+ ('/' DIGIT+)+ ;

WS : [ \t\r\n\u000C]+ -> skip ;

ANY : . ;

fragment YARA_ID : [a-zA-Z_] [a-zA-Z0-9_]* ;
fragment WS_CHAR : [ \t\r\n] ;
fragment SCHEME : H [tTxX] [tTxX] P S? | F [tTxX] P | S F T P ;
fragment URL_CHAR : ~[ \t\r\n"'<>] ;
fragment URL_END : ~[ \t\r\n"'<>.,;:!?)\]}] ;
fragment LOCAL_PART : [a-zA-Z0-9_%+-]+ (DOT [a-zA-Z0-9_%+-]+)* ;
fragment DOMAIN_NAME : LABEL (DOT LABEL)* DOT TLD ;
fragment LABEL : ALNUM ([a-zA-Z0-9-]* ALNUM)? ;
fragment TLD : 'com' | 'net' | 'org' | 'info' | 'biz' | 'edu' | 'gov' | 'mil' | 'int' | 'io' | 'co' | 'me'
             | 'tv' | 'cc' | 'ru' | 'su' | 'cn' | 'hk' | 'tw' | 'jp' | 'kr' | 'uk' | 'de' | 'fr' | 'it'
             | 'es' | 'nl' | 'be' | 'ch' | 'at' | 'se' | 'no' | 'fi' | 'dk' | 'cz' | 'ua' | 'br' | 'mx'
             | 'ca' | 'us' | 'au' | 'nz' | 'in' | 'ir' | 'kp' | 'tr' | 'eu' | 'xyz' | 'top' | 'online'
             | 'site' | 'club' | 'live' | 'tech' | 'app' | 'dev' | 'cloud' | 'onion' ;
fragment IPV4_ADDRESS : OCTET DOT OCTET DOT OCTET DOT OCTET ;
fragment OCTET : '25' [0-5] | '2' [0-4] DIGIT | '1' DIGIT DIGIT | [1-9] DIGIT | DIGIT ;
fragment DOT : '.' | '[.]' | '(.)' | '{.}' | '\\.' ;
fragment AT : '@' | '[@]' | '(@)' | '{@}' ;
fragment JOIN : [._-] | '[.]' | '(.)' | '{.}' ;
fragment H16 : HEX HEX? HEX? HEX? ;
fragment HEX32 : HEX8 HEX8 HEX8 HEX8 ;
fragment HEX8 : HEX HEX HEX HEX HEX HEX HEX HEX ;
fragment HEX : [0-9a-fA-F] ;
fragment B64 : [a-zA-Z0-9/+] ;
fragment BASE58 : [1-9A-HJ-NP-Za-km-z] ;
fragment REG_ROOT : 'HKEY_LOCAL_MACHINE' | 'HKLM' | 'HKEY_CURRENT_USER' | 'HKCU' | 'HKEY_CLASSES_ROOT' | 'HKCR'
                  | 'HKEY_USERS' | 'HKU' | 'HKEY_CURRENT_CONFIG' | 'HKCC' ;
fragment PATH_PART : [a-zA-Z0-9_.$%~-]+ ;
fragment PATH_LAST : PATH_PART? [a-zA-Z0-9_$%~-] ;
fragment ALNUM : [a-zA-Z0-9] ;
fragment DIGIT : [0-9] ;
fragment A : [aA] ;
fragment B : [bB] ;
fragment C : [cC] ;
fragment D : [dD] ;
fragment E : [eE] ;
fragment F : [fF] ;
fragment H : [hH] ;
fragment L : [lL] ;
fragment M : [mM] ;
fragment N : [nN] ;
fragment P : [pP] ;
fragment R : [rR] ;
fragment S : [sS] ;
fragment T : [tT] ;
fragment U : [uU] ;
fragment V : [vV] ;
fragment X : [xX] ;
