#!/usr/bin/perl
# Rewrites AAR res/ files (made for aapt2) into what Debian's aapt v1 accepts.
# Usage: find DIR -name '*.xml' | perl filter-res.pl      (edits the files in place; perl-base only)
use strict; use warnings;
chomp(my @files = <STDIN>);
my $values = qr{/values[^/]*/[^/]+\.xml$};
sub slurp { open my $h, '<', $_[0] or die "$_[0]: $!"; local $/; my $s = <$h>; close $h; $s }

my %macro;                                   # pass 1: <macro name="x">value</macro> (aapt2 only)
for my $f (grep { /$values/ } @files) {
  my $s = slurp($f);
  $macro{$1} = $2 while $s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs;
}
for my $f (@files) {                         # pass 2: rewrite
  my $s = slurp($f); my $o = $s;
  if ($f =~ $values) {
    # (1) macros are inlined below; drop their definitions
    $s =~ s{<macro\s+name="[^"]+"\s*>.*?</macro>\s*}{}gs;
    # (2) <id name="x"/> is aapt2 syntax; aapt1 wants <item type="id" .../>
    $s =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    $s =~ s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    # (3) aapt1 refuses a fraction in <dimen>, accepts it in <item type="dimen">
    $s =~ s{<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>}{<item type="dimen" name="$1">$2</item>}g;
    # (4) an android:* attr inside <declare-styleable> must not carry a format (aapt1 reads a redefinition)
    $s =~ s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
    $s =~ s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
    # (5) android:lStar is API 31, unknown to the API 29 framework-res.apk: keep the
    #     R.styleable.ColorStateListItem_android_lStar field (androidx.core reads it) via a private attr
    $s =~ s{<attr\s+name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
  } else {
    # (6) aapt1 needs @+id on a forward reference inside a layout (aapt2 does not); harmless elsewhere
    $s =~ s{"\@id/}{"\@+id/}g;
  }
  for (1 .. 5) {                             # (1) inline @macro/x (values may nest)
    last unless $s =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $macro{$1} ? $macro{$1} : die "no macro $1 in $f\n"}ge;
  }
  if ($s ne $o) { open my $w, '>', $f or die "$f: $!"; print $w $s; close $w; }
}
