/*
 * Collects the indicators of compromise of a text in text order. Every other token is skipped, so
 * any text parses. Positions are UTF-16 String indexes, end exclusive.
 */
parser grammar IocParser;

options { tokenVocab = IocLexer; }

@header {
import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.misc.Interval;
import org.gardavan.txtx.ioc.metadata.IocMetadata;
import org.gardavan.txtx.ioc.metadata.IocType;
import org.gardavan.txtx.util.IocHelper;
}

@members {
	// The char stream counts code points: these follow them to UTF-16 indexes, in text order.
	private int codePointIndex;
	private int utf16Index;

	private int toUtf16(int index) {
		CharStream charStream = _input.getTokenSource().getInputStream();
		for (; codePointIndex < index; codePointIndex++) {
			utf16Index += charStream.getText(Interval.of(codePointIndex, codePointIndex)).length();
		}
		return utf16Index;
	}

	private IocMetadata ioc(Token token, String value, IocType iocType) {
		int start = toUtf16(token.getStartIndex());
		IocMetadata ioc = new IocMetadata(value, start, toUtf16(token.getStopIndex() + 1));
		ioc.setIocType(iocType);
		return ioc;
	}

	private static IocType hashType(String hash) {
		switch (hash.length()) {
		case 32:
			return IocType.MD5;
		case 40:
			return IocType.SHA1;
		case 64:
			return IocType.SHA256;
		default:
			return IocType.SHA512;
		}
	}
}

iocExtractor returns [List<IocMetadata> iocs = new ArrayList<IocMetadata>()]
	: ( aptLiteral { $iocs.add($aptLiteral.ioc); }
	  | technicalLiteral { $iocs.add($technicalLiteral.ioc); }
	  | tacticLiteral { $iocs.add($tacticLiteral.ioc); }
	  | mitigationLiteral { $iocs.add($mitigationLiteral.ioc); }
	  | softwareLiteral { $iocs.add($softwareLiteral.ioc); }
	  | cveLiteral { $iocs.add($cveLiteral.ioc); }
	  | cnvdLiteral { $iocs.add($cnvdLiteral.ioc); }
	  | cnnvdLiteral { $iocs.add($cnnvdLiteral.ioc); }
	  | asnLiteral { $iocs.add($asnLiteral.ioc); }
	  | urlLiteral { $iocs.add($urlLiteral.ioc); }
	  | xmppLiteral { $iocs.add($xmppLiteral.ioc); }
	  | emailLiteral { $iocs.add($emailLiteral.ioc); }
	  | domainLiteral { $iocs.add($domainLiteral.ioc); }
	  | pathLiteral { $iocs.add($pathLiteral.ioc); }
	  | registryLiteral { $iocs.add($registryLiteral.ioc); }
	  | macLiteral { $iocs.add($macLiteral.ioc); }
	  | cidrLiteral { $iocs.add($cidrLiteral.ioc); }
	  | ipv6Literal { $iocs.add($ipv6Literal.ioc); }
	  | ipv4Literal { $iocs.add($ipv4Literal.ioc); }
	  | gAdsenseLiteral { $iocs.add($gAdsenseLiteral.ioc); }
	  | gTrackIdLiteral { $iocs.add($gTrackIdLiteral.ioc); }
	  | bitCoinLiteral { $iocs.add($bitCoinLiteral.ioc); }
	  | moneroLiteral { $iocs.add($moneroLiteral.ioc); }
	  | ssdeepLiteral { $iocs.add($ssdeepLiteral.ioc); }
	  | hashLiteral { $iocs.add($hashLiteral.ioc); }
	  | yaraLiteral { $iocs.add($yaraLiteral.ioc); }
	  | WORD
	  | ANY
	  )* EOF
	;

aptLiteral returns [IocMetadata ioc] : t=APT { $ioc = ioc($t, $t.text, IocType.APT); } ;

technicalLiteral returns [IocMetadata ioc] : t=TECHNICAL { $ioc = ioc($t, $t.text, IocType.Technical); } ;

tacticLiteral returns [IocMetadata ioc] : t=TACTIC { $ioc = ioc($t, $t.text, IocType.Tactic); } ;

mitigationLiteral returns [IocMetadata ioc] : t=MITIGATION { $ioc = ioc($t, $t.text, IocType.Mitigation); } ;

softwareLiteral returns [IocMetadata ioc]
	: t=SOFTWARE { $ioc = ioc($t, $t.text, IocType.Software); }
	| t=TOOL { $ioc = ioc($t, $t.text, IocHelper.isToolIoc($t.text) ? IocType.Tool : IocType.Software); }
	;

cveLiteral returns [IocMetadata ioc] : t=CVE { $ioc = ioc($t, $t.text, IocType.CVE); } ;

cnvdLiteral returns [IocMetadata ioc] : t=CNVD { $ioc = ioc($t, $t.text, IocType.CNVD); } ;

cnnvdLiteral returns [IocMetadata ioc] : t=CNNVD { $ioc = ioc($t, $t.text, IocType.CNNVD); } ;

asnLiteral returns [IocMetadata ioc] : t=ASN { $ioc = ioc($t, $t.text, IocType.ASN); } ;

urlLiteral returns [IocMetadata ioc] : t=URL { $ioc = ioc($t, IocHelper.fangUrl($t.text), IocType.URL); } ;

xmppLiteral returns [IocMetadata ioc] : t=XMPP { $ioc = ioc($t, IocHelper.fang($t.text), IocType.XMPP); } ;

emailLiteral returns [IocMetadata ioc] : t=EMAIL { $ioc = ioc($t, IocHelper.fang($t.text), IocType.Email); } ;

domainLiteral returns [IocMetadata ioc] : t=DOMAIN { $ioc = ioc($t, IocHelper.fang($t.text), IocType.Domain); } ;

pathLiteral returns [IocMetadata ioc] : t=PATH { $ioc = ioc($t, $t.text, IocType.Path); } ;

registryLiteral returns [IocMetadata ioc] : t=REGISTRY { $ioc = ioc($t, $t.text, IocType.RegKey); } ;

macLiteral returns [IocMetadata ioc] : t=MAC { $ioc = ioc($t, $t.text, IocType.Mac); } ;

cidrLiteral returns [IocMetadata ioc] : t=CIDR { $ioc = ioc($t, IocHelper.fang($t.text), IocType.CIDR); } ;

ipv6Literal returns [IocMetadata ioc] : t=IPV6 { $ioc = ioc($t, IocHelper.fang($t.text), IocType.IpV6); } ;

ipv4Literal returns [IocMetadata ioc] : t=IPV4 { $ioc = ioc($t, IocHelper.fang($t.text), IocType.IpV4); } ;

gAdsenseLiteral returns [IocMetadata ioc] : t=G_ADSENSE { $ioc = ioc($t, $t.text, IocType.GoogleAdsense); } ;

gTrackIdLiteral returns [IocMetadata ioc] : t=G_TRACK_ID { $ioc = ioc($t, $t.text, IocType.GoogleAnalyzeTrackerId); } ;

bitCoinLiteral returns [IocMetadata ioc] : t=BITCOIN { $ioc = ioc($t, $t.text, IocType.BitCoin); } ;

moneroLiteral returns [IocMetadata ioc] : t=MONERO { $ioc = ioc($t, $t.text, IocType.Monero); } ;

ssdeepLiteral returns [IocMetadata ioc] : t=SSDEEP { $ioc = ioc($t, $t.text, IocType.SSDEEP); } ;

hashLiteral returns [IocMetadata ioc] : t=HASH { $ioc = ioc($t, $t.text, hashType($t.text)); } ;

yaraLiteral returns [IocMetadata ioc] : t=YARA_HEAD { $ioc = ioc($t, $t.text, IocType.YARA); } ;
